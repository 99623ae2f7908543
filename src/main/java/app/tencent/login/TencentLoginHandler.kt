/*
 * Answers Flutter method calls for Tencent login. It reports whether QQ is installed, initializes
 * TencentInstance with the appId from the manifest config, and runs an auth flow. The auth outcome
 * is returned as CfLoginResponse JSON.
 */
package app.tencent.login

import android.app.Activity
import android.content.Context
import app.login.CfLoginResponse
import app.manifest.ManifestConfig
import callback.ShareCallback
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import top.brimetor.cf_login.CfLoginCode
import top.brimetor.cf_tencent.TencentInstance
import top.brimetor.cf_tencent.model.ShareEvents

object TencentLoginHandler {
    fun handleCall(context: Context, activity: Activity?, call: MethodCall, result: MethodChannel.Result) {
        if (call.method == "tencent:isInstalled") {
            result.success(TencentInstance.instance.isQQInstalled(context))
        } else if (call.method == "tencent:init") {
            // A missing appId becomes an empty string, and the call always replies true.
            TencentInstance.instance.initTencent(context, ManifestConfig.getInstance().getString("tencent/appId", "") ?: "")
            result.success(true)
        } else if (call.method == "tencent:auth") {
            if (activity == null) {
                // With no activity, the call still succeeds on the channel but returns a fail
                // response instead of an error.
                result.success(CfLoginResponse(CfLoginCode.fail, "activity is null", false, null).toJson())
                return
            }
            startAuth(result, activity)
        } else result.notImplemented()
    }

    /**
     * Registers a listener on TencentInstance and then starts login. The listener replies to the
     * Flutter result when its onResult fires.
     */
    fun startAuth(result: MethodChannel.Result, activity: Activity) {
        // Kept so the callback can unregister itself once the first result arrives
        var callback: ShareCallback? = null
        val listener = object : ShareCallback {
            override fun onResult(response: ShareEvents) {
                // Unregisters on the first result and clears the reference, so a repeated onResult
                // through this listener skips the removal.
                callback?.let { TencentInstance.instance.removeCallback(it) }
                callback = null
                // Code 0 means success. data must hold accessToken, openId and unionId as Strings,
                // or the cast throws before any reply is sent.
                if (response.code == 0) {
                    val accessToken = response.data!!["accessToken"] as String
                    val openId = response.data!!["openId"] as String
                    val unionId = response.data!!["unionId"] as String
                    // The camelCase keys are renamed to access_token, openid and unionid.
                    result.success(
                        CfLoginResponse(
                            CfLoginCode.ok,
                            "",
                            true,
                            mapOf("access_token" to accessToken, "openid" to openId, "unionid" to unionId),
                        ).toJson()
                    )
                } else {
                    // Any code other than 0 returns a fail response carrying the message from the
                    // event.
                    result.success(CfLoginResponse(CfLoginCode.fail, response.msg, false, null).toJson())
                }
            }

            // Share results are ignored in the login flow.
            override fun onShareResult(response: ShareEvents) {
            }
        }
        // This is assigned after the object is built so that onResult can refer to its own
        // listener.
        callback = listener
        TencentInstance.instance.addCallback(listener)
        TencentInstance.instance.login(activity)
    }
}
