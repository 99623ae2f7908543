/*
 * Routes calls on the "cf_share" Flutter method channel to per-platform share providers. The
 * plugin registers itself as the handler when attached to the engine and clears it when detached.
 * It dispatches on substrings of the method name, and the first match wins in the order red,
 * tencent, wechat, douyin. It passes the inherited context and activity on to the provider, which
 * then owns the reply. Names that match none of these get notImplemented.
 */
package top.brimetor.cf_share

import android.os.Build
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import plugin2.ActivityPluginBase
import top.brimetor.cf_share.douyin.CFShareDouYinFriendProvider

class CFSharePlugin : ActivityPluginBase() {
    private lateinit var channel: MethodChannel

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        // The base class gets the binding first. The channel name must equal the one the Dart side
        // opens, or calls never arrive.
        super.onAttachedToEngine(flutterPluginBinding)
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "cf_share")
        channel.setMethodCallHandler(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
    }


    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method == "getPlatformVersion") {
            result.success("Android ${Build.VERSION.RELEASE}")
            return
        } else if (call.method.contains("red")) {
            return CFShareRedBookProvider.handleMethodCall(
                context, activity, call, result
            )
        } else if (call.method.contains("tencent")) {
            return CFShareTencentProvider.handleMethodCall(
                context,
                activity,
                call,
                result
            )
        } else if (call.method.contains("wechat")) {
            return CFShareWechatProvider.handleMethodCall(
                context,
                activity,
                call,
                result
            )
        } else if (call.method.contains("douyin")) {
            return CFShareDouYinFriendProvider.handleMethodCall(
                context,
                activity,
                call,
                result
            )
        }
        // Reached only when no branch matched, because every matching branch returns.
        result.notImplemented()
    }
}
