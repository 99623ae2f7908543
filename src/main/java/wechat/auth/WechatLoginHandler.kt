/*
 * Serves Flutter method channel calls for WeChat login: SDK init with an app id from the manifest
 * config, an installed check, and auth. Auth answers later: startAuth keeps the channel result and
 * an anonymous callback in the two singleton fields, and the callback answers with a
 * CfLoginResponse once WechatInstance reports back. A new startAuth or onActivityResumed first
 * goes through clearPendingAuth, which unregisters the old callback and answers any waiting result
 * as cancelled.
 */
package wechat.auth

import android.app.Activity
import android.content.Context
import app.login.CfLoginResponse
import app.manifest.ManifestConfig
import app.wechat.callback.WechatLoginCallback
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import logging.Logger
import top.brimetor.cf_login.CfLoginCode
import top.brimetor.cf_wechat.WechatInstance
import top.brimetor.cf_wechat.model.WxResult

object WechatLoginHandler {
    /**
     * Channel result of the auth call still waiting for an answer; null when none is waiting.
     */
    private var pendingResult: MethodChannel.Result? = null
    /**
     * Callback of the current auth. Callbacks compare themselves to it by identity to tell whether
     * they are stale.
     */
    private var pendingAuthCallback: WechatLoginCallback? = null

    fun handleMethodCall(
        context: Context,
        activity: Activity?,
        call: MethodCall,
        result: MethodChannel.Result,
    ) {
        when (call.method) {
            "wechat:init" -> {
                val appId = ManifestConfig.lazyInstance.value
                    .getString("wechat/android/appId", null)
                // Without an app id the SDK is not initialised, and Flutter gets false rather than
                // an error.
                if (appId == null) {
                    Logger.tag("cf_login_wechat").error("wechat/android/appId config not found")
                    result.success(false)
                    return
                }
                WechatInstance.initWechat(context, appId)
                Logger.tag("cf_login_wechat").info("initWechat(context, %s) success", appId)
                result.success(true)
            }

            "wechat:auth" -> {
                // Auth needs an activity to start from, so a null one is answered at once with a
                // fail response.
                if (activity == null) {
                    result.success(
                        CfLoginResponse(
                            CfLoginCode.fail,
                            "activity is null",
                            false,
                            null
                        ).toJson()
                    )
                    return
                }
                startAuth(result, activity)
            }

            "wechat:isInstalled" -> {
                val isInstalled = isWechatInstalled(context)
                Logger.tag("cf_login_wechat").info("wechat:isInstalled return %s", isInstalled)
                result.success(isInstalled)
            }

            else -> result.notImplemented()
        }
    }

    fun isWechatInstalled(context: Context): Boolean {
        return WechatInstance.isAppInstalled(context)
    }

    fun startAuth(result: MethodChannel.Result, activity: Activity) {
        // Runs first so that a call still waiting from an earlier auth is answered as cancelled
        // before its result is overwritten.
        clearPendingAuth("start new wechat auth")
        pendingResult = result
        val callback = object : WechatLoginCallback {
            override fun onAuthResult(wxResult: WxResult) {
                // A newer auth request has replaced this callback; drop its result
                if (pendingAuthCallback !== this) {
                    // The stale callback is still removed so that it stops receiving results.
                    WechatInstance.removeCallback(this)
                    Logger.tag("cf_login_wechat")
                        .info("ignore stale wechat callback result: %s", wxResult)
                    return
                }
                WechatInstance.removeCallback(this)
                // Both fields are cleared before answering, so a later clearPendingAuth finds
                // nothing to cancel and this result is answered only once.
                pendingAuthCallback = null
                val result = pendingResult
                pendingResult = null
                Logger.tag("cf_login_wechat")
                    .info("received WechatInstance.auth async result: %s", wxResult)
                try {
                    // Code 0 is success. A null data map, or a missing or non-String authCode,
                    // throws here and is answered through the catch below as a channel error.
                    if (wxResult.code == 0) {
                        result?.success(
                            CfLoginResponse(
                                CfLoginCode.ok,
                                "",
                                true,
                                mapOf(
                                    "auth_code" to wxResult.data!!["authCode"] as String
                                )
                            ).toJson()
                        )
                    } else {
                        result?.success(
                            CfLoginResponse(
                                CfLoginCode.fail,
                                wxResult.msg,
                                false,
                                null
                            ).toJson()
                        )
                    }
                } catch (e: Exception) {
                    val msg = e.stackTraceToString()
                    Logger.tag("cf_login_wechat").error("wechat login error: %s", msg)
                    result?.error("", "wechat login error: $msg", null)
                }
            }

            override fun onRefreshResult(wxResult: WxResult) = Unit

            override fun onLogoutResult(wxResult: WxResult) = Unit
        }
        // Stored before the callback is registered and auth starts, so the callback already counts
        // as current when its result arrives.
        pendingAuthCallback = callback
        Logger.tag("cf_login_wechat")
            .info("calling WechatInstance.auth(%s), waiting async result", activity)
        WechatInstance.addCallback(callback)
        WechatInstance.startAuth(activity)
    }

    fun onActivityResumed() {
        // If the callback has already answered, both fields are null and this call only logs the
        // reason.
        clearPendingAuth("activity resumed without wechat callback")
    }

    fun clearPendingAuth(reason: String) {
        pendingAuthCallback?.let {
            WechatInstance.removeCallback(it)
        }
        pendingAuthCallback = null
        // Answer a still waiting Flutter call as cancelled
        pendingResult?.let { result ->
            runCatching {
                result.success(
                    CfLoginResponse(
                        CfLoginCode.cancel,
                        "授权取消",
                        false,
                        null
                    ).toJson()
                )
            }.onFailure {
                Logger.tag("cf_login_wechat").error(it, "clearPendingAuth callback failed")
            }
        }
        pendingResult = null
        Logger.tag("cf_login_wechat").info("clearPendingAuth: %s", reason)
    }
}
