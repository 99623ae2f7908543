/*
 * Exposes the cf_login_tencent method channel and forwards calls to TencentLoginHandler, passing
 * this plugin's context and current activity.
 */
package app.tencent.login

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import plugin2.ActivityPluginBase

class TencentLoginPlugin : ActivityPluginBase() {
    lateinit var channel: MethodChannel

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        super.onAttachedToEngine(binding)
        channel = MethodChannel(binding.binaryMessenger, "cf_login_tencent").apply {
            setMethodCallHandler(this@TencentLoginPlugin)
        }
    }

    /**
     * Clearing the handler stops the channel from delivering further calls to this plugin.
     */
    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // Methods that do not start with "tencent" get notImplemented here. The handler still
        // checks for exact method names.
        if (!call.method.startsWith("tencent")) return result.notImplemented()
        TencentLoginHandler.handleCall(context, activity, call, result)
    }
}
