/*
 * Bridges a Flutter pay call to WechatInstance: pay registers a one-off listener, then starts the
 * payment, and that listener turns the reported outcome into the channel's single reply and
 * unregisters itself.
 */
package wechatpay

import android.content.Context
import app.wechat.callback.WechatLoginCallback
import flutter.manifest.PayState
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import top.brimetor.cf_wechat.WechatInstance
import top.brimetor.cf_wechat.model.WxResult

/**
 * WeChat payment for the "cf_wechat_pay" channel. Each pay call is answered once, with the
 * PayState map of the pay result WechatInstance reports (errorCode is WeChat's errCode, or -1).
 */
object WechatPayHelper {
    fun isInstalled(context: Context): Boolean = WechatInstance.isAppInstalled(context)

    /** The order is the JSON string under "data", as the WeChat pay request fields. */
    fun pay(context: Context, call: MethodCall, result: MethodChannel.Result) {
        // Only onLogoutResult carries the pay outcome here; the auth and refresh hooks are left
        // empty, so those events never answer this call.
        val callback = object : WechatLoginCallback {
            override fun onAuthResult(result: WxResult) {}

            override fun onRefreshResult(result: WxResult) {}

            override fun onLogoutResult(payResult: WxResult) {
                // Removed before replying so that a later event cannot reach this result a second
                // time, since a MethodChannel.Result may be answered only once.
                WechatInstance.removeCallback(this)
                result.success(PayState(payResult.code == 0, payResult.code, payResult.msg).toMap())
            }
        }
        // Registered before pay starts, so an outcome reported at once still finds the listener.
        WechatInstance.addCallback(callback)
        WechatInstance.pay(context, call.argument<String>("data") ?: "")
    }
}
