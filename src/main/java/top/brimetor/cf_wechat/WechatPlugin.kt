package top.brimetor.cf_wechat

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

class WechatPlugin :
    FlutterPlugin,
    MethodCallHandler {
    // / The MethodChannel that will the communication between Flutter and native Android
    // /
    // / This local reference serves to register the plugin with the Flutter Engine and unregister it
    // / when the Flutter Engine is detached from the Activity
    lateinit var channel: MethodChannel
    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        // The channel name must match the one the Dart side uses, or calls never arrive.
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "cf_wechat")
        channel.setMethodCallHandler(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Clearing the handler stops calls reaching this instance after the engine detaches.
        channel.setMethodCallHandler(null)
    }

    override fun onMethodCall(call: MethodCall, result: Result) {
        if (call.method == "openMiniProgram") {
            // A missing or non-String userName or path becomes an empty string instead of failing
            // the call.
            result.success(
                WechatInstance.openMini(
                    call.argument<Any>("userName") as? String ?: "",
                    call.argument<Any>("path") as? String ?: "",
                )
            )
        } else {
            // Any other method name replies notImplemented to Flutter.
            result.notImplemented()
        }
    }
}
