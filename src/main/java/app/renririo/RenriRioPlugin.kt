/*
 * A Flutter plugin that opens the "cf_utils" method channel on attach. It answers
 * getPlatformVersion with "Android " followed by the OS release string and returns notImplemented
 * for every other method.
 */
package app.renririo

import android.os.Build
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class RenriRioPlugin : FlutterPlugin, MethodChannel.MethodCallHandler {

    private lateinit var channel: MethodChannel

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "cf_utils")
        channel.setMethodCallHandler(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // This needs onAttachedToEngine to have run first, because reading the lateinit channel
        // before it is set throws. The channel object itself is kept; only its handler is cleared.
        channel.setMethodCallHandler(null)
    }

    // 因为实现了 MethodCallHandler 接口，需要重写这个方法
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method == "getPlatformVersion") {
            result.success("Android ${Build.VERSION.RELEASE}")
        } else {
            result.notImplemented()
        }
    }
}
