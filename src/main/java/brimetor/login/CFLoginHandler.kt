/*
 * Answers login method calls from the Flutter side for WeChat and QQ. Each call names a platform
 * by its ordinal index, and findPlatform maps that index back to a CFLoginPlatform constant. The
 * privacy call initializes each listed platform SDK with its app id from the manifest config. The
 * auth call replies asynchronously: it registers a one-shot callback with the platform instance,
 * starts the login, and answers the channel result from inside that callback.
 */
package brimetor.login

import android.util.Log
import flutter.plugin.CfmidPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import app.manifest.ManifestConfig
import app.privacy.PrivacyManager
import callback.ShareCallback
import top.brimetor.cf_mid.login.CFLoginPlatform
import top.brimetor.cf_tencent.TencentInstance
import top.brimetor.cf_tencent.model.ShareEvents
import top.brimetor.cf_wechat.WechatInstance
import top.brimetor.cf_wechat.model.WxResult
import app.wechat.callback.WechatLoginCallback

class CFLoginHandler {
    /**
     * Linear search by ordinal, so index 0 returns the first declared constant, and a negative or
     * too large index returns null.
     */
    fun findPlatform(index: Int): CFLoginPlatform? {
        for (i in CFLoginPlatform.values()) {
            if (i.ordinal == index)
                return i
        }
        return null
    }

    /**
     * Each branch reads its arguments with unchecked casts. isInstall and auth need a map with an
     * Int under "platform", while privacy_ok takes a list of Ints.
     */
    fun handleCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "cf_login:isInstall" -> {
                // With no attached activity the answer is false, not an error.
                val activity = CfmidPlugin.activity ?: return result.success(false)
                val platform = findPlatform((call.arguments as Map<*, *>)["platform"] as Int)
                Log.i("cyber", "plat form:" + ((call.arguments as Map<*, *>)["platform"] as Int))
                // An unknown index is reported as not installed.
                if (platform == null) return result.success(false)
                when (platform) {
                    CFLoginPlatform.wechat -> result.success(WechatInstance.isAppInstalled(activity))
                    CFLoginPlatform.qq -> result.success(TencentInstance.isQQInstalled(activity))
                }
            }
            "cf_login:privacy_ok" -> {
                // The user agreed to the privacy policy: the app's start-up modules run now.
                PrivacyManager.onPrivacyAgree()
                // The activity check comes after onPrivacyAgree, so the agreement is recorded even
                // when the reply is false.
                val activity = CfmidPlugin.activity ?: return result.success(false)
                // Arguments are a list of Ints (none: no platform); unknown indices are skipped
                // and a repeated index initializes that platform again.
                val platforms = call.arguments as? List<Int> ?: emptyList()

                for (i in platforms) {
                    val platform = findPlatform(i) ?: continue
                    when (platform) {
                        CFLoginPlatform.wechat -> {
                            // A missing or null appId is passed on as an empty string.
                            WechatInstance.initWechat(
                                activity, ManifestConfig.lazyInstance.value.getString("wechat/android/appId", "")
                                    ?: ""
                            )
                        }
                        CFLoginPlatform.qq -> {
                            TencentInstance.initTencent(
                                activity, ManifestConfig.lazyInstance.value.getString("tencent/appId", "") ?: ""
                            )
                        }
                    }
                }
                // Replies true once the loop ends, whether or not any platform was initialized.
                result.success(true)
            }
            "cf_login:auth" -> {
                // A missing activity or an unknown platform ends the call with false, before any
                // callback is registered.
                val activity = CfmidPlugin.activity ?: return result.success(false)
                val platform = findPlatform((call.arguments as Map<*, *>)["platform"] as Int)
                    ?: return result.success(false)

                when (platform) {
                    CFLoginPlatform.wechat -> {
                        // The callback unregisters itself once the first auth result arrives.
                        var callback: WechatLoginCallback? = null
                        // The object reaches itself through the captured variable, which is why
                        // that variable is declared before it is assigned.
                        callback = object : WechatLoginCallback {
                            override fun onAuthResult(wxResule: WxResult) {
                                callback?.let {
                                    WechatInstance.removeCallback(it)
                                }
                                callback = null
                                // Code 0 means success, and the data map must then hold a String
                                // under "authCode". Any other code is returned as errorCode with
                                // the message and success false.
                                if (wxResule.code == 0) {
                                    result.success(AuthState(true, 0, authCode = wxResule.data!!["authCode"] as String).toMap())
                                } else {
                                    result.success(AuthState(false, wxResule.code.toInt(), msg = wxResule.msg).toMap())
                                }
                            }

                            // Refresh and logout results are ignored by this auth-only callback.
                            override fun onRefreshResult(result: WxResult) {

                            }

                            override fun onLogoutResult(result: WxResult) {
                            }

                        }
                        // Registered before startAuth, so the listener is already in place when
                        // the auth result comes back.
                        callback?.let {
                            WechatInstance.addCallback(it)
                        }
                        WechatInstance.startAuth(activity)

                    }
                    CFLoginPlatform.qq -> {
                        var callback: ShareCallback? = null
                        callback = object : ShareCallback {
                            override fun onAuthResult(tencentResult: ShareEvents) {
                                Log.i(
                                    "cyber",
                                    "auth result:" + tencentResult.msg + "--" + tencentResult.code + "--" + tencentResult.data
                                )
                                callback?.let {
                                    TencentInstance.removeCallback(it)
                                }
                                callback = null
                                // On code 0 the data map must hold Strings under "accessToken" and
                                // "openId". The reply leaves authCode null, unlike the WeChat
                                // path.
                                if (tencentResult.code == 0) {
                                    result.success(
                                        AuthState(
                                            true,
                                            accessToken = tencentResult.data!!["accessToken"] as String,
                                            openId = tencentResult.data!!["openId"] as String
                                        ).toMap()
                                    )
                                } else {
                                    result.success(
                                        AuthState(
                                            false,
                                            tencentResult.code.toInt(),
                                            msg = tencentResult.msg
                                        ).toMap()
                                    )
                                }
                            }
                            override fun onRefreshResult(result: ShareEvents) {

                            }
                        }
                        // Same order as WeChat: the callback is added first, then the QQ login
                        // starts.
                        callback?.let {
                            TencentInstance.addCallback(it)
                        }
                        TencentInstance.login(activity)
                    }
                }
            }
            else -> result.notImplemented()
        }
    }
}
