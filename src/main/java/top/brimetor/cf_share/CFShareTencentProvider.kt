/*
 * Routes Flutter method-channel calls named with a "tencent:" prefix to TencentInstance: an
 * install check, initialization, and two share calls. Both share calls build CFShareData from the
 * call arguments on an IO thread. They then switch back to the main thread and pass the data to
 * doShare with a SharePlatform ordinal. doShare converts the data, registers a one-shot
 * ShareCallback and starts the share, so the Flutter result is answered later from that callback.
 * Any other method name gets notImplemented.
 */
package top.brimetor.cf_share

import android.app.Activity
import android.content.Context
import callback.ShareCallback
import app.manifest.ManifestConfig
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import top.brimetor.cf_share.models.CFShareData
import top.brimetor.cf_tencent.SharePlatform
import top.brimetor.cf_tencent.TencentInstance
import top.brimetor.cf_tencent.model.ShareEvents

object CFShareTencentProvider {

    fun handleMethodCall(
        context: Context,
        activity: Activity?,
        call: MethodCall, result: MethodChannel.Result
    ) {
        if (call.method.equals("tencent:isInstalled")) {
            result.success(TencentInstance.isQQInstalled(context))
            return
        }

        if (call.method.equals("tencent:init")) {
            TencentInstance.initTencent(
                context,
                ManifestConfig.getInstance().getString("tencent/appId", "") ?: ""
            )
            result.success(true)
            return
        }

        if (call.method.equals("tencent:circle_share")) {
            // The coroutine runs past this method, so the return below leaves the result to be
            // answered inside the coroutine.
            GlobalScope.launch(Dispatchers.Main) {
                val cfShareData =
                    withContext(Dispatchers.IO) {
                        CFShareData.createFromV2(
                            context,
                            call.arguments as Map<String, Any>
                        )
                    }

                // A null from createFromV2 is sent back as a successful reply carrying the
                // paramsErr code, not as a channel error.
                if (cfShareData == null) {
                    result.success(CFShareResult(CFShareResultCode.paramsErr, "参数为空").toJson())
                    return@launch
                }
                doShare(activity, cfShareData, SharePlatform.QZone.ordinal, result)
            }
            return
        }

        if (call.method.equals("tencent:chat_share")) {
            GlobalScope.launch(Dispatchers.Main) {
                val cfShareData =
                    withContext(Dispatchers.IO) {
                        CFShareData.createFromV2(
                            context,
                            call.arguments as Map<String, Any>
                        )
                    }

                if (cfShareData == null) {
                    result.success(CFShareResult(CFShareResultCode.paramsErr, "参数为空").toJson())
                    return@launch
                }
                doShare(activity, cfShareData, SharePlatform.QChat.ordinal, result)
            }
            return
        }

        result.notImplemented()
    }


    private fun doShare(
        activity: Activity?,
        cfShareData: CFShareData,
        platform: Int?,
        result: MethodChannel.Result
    ) {
        val shareData = cfShareData.toTencentShareData()

        // first throws if no SharePlatform has this ordinal; both callers pass a real constant's
        // ordinal, so a match exists.
        val type = SharePlatform.values().first {
            it.ordinal == platform
        }

        if (shareData != null && activity != null) {
            // Held so the callback can unregister itself once the result arrives
            var shareListener: ShareCallback? = null
            val listener = object : ShareCallback {
                override fun onProgress(res: ShareEvents) {

                }

                override fun onShareResult(res: ShareEvents) {
                    // Maps the library's numeric code onto CFShareResultCode by position, so code
                    // 2 picks the third constant; a code with no matching constant makes first
                    // throw, which is caught and becomes unKnow.
                    var code = try {
                        CFShareResultCode.values().first { it.ordinal == res.code }
                    } catch (e: Throwable) {
                        CFShareResultCode.unKnow
                    }
                    result.success(CFShareResult(code, res.message).toJson())
                    // Unregisters this listener after the first result, so TencentInstance no
                    // longer holds it once the share has been answered.
                    shareListener?.let { TencentInstance.removeCallback(it) }
                    shareListener = null
                }

            }
            // Assigned before addCallback and share so that onShareResult can reach its own
            // listener whenever it fires.
            shareListener = listener
            TencentInstance.addCallback(
                listener
            )
            TencentInstance.share(activity, shareData, type)
        } else {
            // A null activity and a failed toTencentShareData conversion both end here with
            // paramsErr.
            result.success(CFShareResult(CFShareResultCode.paramsErr, "参数异常").toJson())
        }
    }

}
