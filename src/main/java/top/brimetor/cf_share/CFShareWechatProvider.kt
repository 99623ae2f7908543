/*
 * Handles "wechat:" channel calls: the install check, SDK init with the appId read from the
 * manifest config, and sharing to chat or moments. A share call builds CFShareData from the call
 * arguments on an IO thread. Back on the main thread, it replies with paramsErr or hands the data
 * to shareToPlatform. shareToPlatform registers a one-shot callback with WechatInstance and then
 * starts the share. The reply is sent later from that callback, after the handler has already
 * returned. Unknown wechat methods fall through to notImplemented.
 */
package top.brimetor.cf_share

import android.app.Activity
import android.content.Context
import app.manifest.ManifestConfig
import app.wechat.callback.WechatLoginCallback
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import top.brimetor.cf_share.models.CFShareData
import top.brimetor.cf_wechat.SharePlatform
import top.brimetor.cf_wechat.WechatInstance
import top.brimetor.cf_wechat.model.WxResult

object CFShareWechatProvider {

    fun handleMethodCall(
        context: Context, activity: Activity?, call: MethodCall, result: MethodChannel.Result
    ) {
        when (call.method) {
            "wechat:isInstalled" -> {
                result.success(WechatInstance.isAppInstalled(context))
                return
            }

            "wechat:init" -> {
                WechatInstance.initWechat(
                    context, ManifestConfig.getInstance().getString("wechat/android/appId", "") ?: ""
                )
                return result.success(true)
            }

            "wechat:circle_share" -> {
                // The launch returns at once, and result is answered later inside the coroutine.
                GlobalScope.launch(Dispatchers.Main) {
                    val data = withContext(Dispatchers.IO) {
                        // Arguments must be a map of string keys.
                        val map = call.arguments as Map<String, Any>
                        CFShareData.createFromV2(
                            context, map
                        )
                    }
                    if (data == null) {
                        result.success(
                            CFShareResult(
                                CFShareResultCode.paramsErr,
                                "参数为空"
                            ).toJson()
                        )
                    } else {
                        shareToPlatform(
                            activity,
                            data,
                            SharePlatform.WechatCircle.ordinal,
                            result
                        )
                    }
                }
                return
            }

            "wechat:chat_share" -> {
                GlobalScope.launch(Dispatchers.Main) {
                    val data = withContext(Dispatchers.IO) {
                        val map = call.arguments as Map<String, Any>
                        CFShareData.createFromV2(
                            context, map,
                            (if (map["type"] as? Int == 3) 100 else 32).times(0.85).toInt()
                        )
                    }
                    if (data == null) {
                        result.success(
                            CFShareResult(
                                CFShareResultCode.paramsErr,
                                "参数为空"
                            ).toJson()
                        )
                    } else {
                        shareToPlatform(activity, data, SharePlatform.Wechat.ordinal, result)
                    }
                }
                return
            }
        }
        result.notImplemented()
    }

    fun shareToPlatform(
        activity: Activity?,
        cfShareData: CFShareData,
        type: Int?,
        result: MethodChannel.Result
    ) {
        val data = cfShareData.toShareData()
        // Runs before the null check. It throws NoSuchElementException when no SharePlatform
        // ordinal equals type, and a null type also throws.
        val platform: SharePlatform = SharePlatform.values().first { it.ordinal == type }
        if (data == null || activity == null) {
            result.success(CFShareResult(CFShareResultCode.paramsErr, "参数异常").toJson())
            return
        }
        data.let {
            // The callback unregisters itself once the share result arrives
            var callback: WechatLoginCallback? = null
            // Declared as a var first so the object can refer to itself for removal.
            callback = object : WechatLoginCallback {
                override fun onAuthResult(result: WxResult) {}
                override fun onLogoutResult(result: WxResult) {}
                override fun onRefreshResult(res: WxResult) {
                    val code = kotlin.runCatching {
                        // res.code is matched against enum ordinals. A code outside the range,
                        // such as 99, maps to unKnow.
                        CFShareResultCode.values().first { t -> t.ordinal == res.code }
                    }.getOrDefault(CFShareResultCode.unKnow)
                    // WechatInstance reports shares on an IO thread; Flutter takes replies on
                    // the main thread.
                    GlobalScope.launch(Dispatchers.Main) { result.success(CFShareResult(code, res.msg).toJson()) }
                    // Removing the callback keeps later results from replying to the same Result
                    // again, which Flutter rejects.
                    callback?.let { WechatInstance.removeCallback(it) }
                    callback = null
                }
            }
            // Registering before share() means a result that arrives quickly is still caught.
            WechatInstance.addCallback(callback!!)
            WechatInstance.share(activity, data, platform)
        }
    }

}
