package onlineconfig

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

/** OnlineConfigPlugin */
class OnlineConfigPlugin : FlutterPlugin, MethodCallHandler {
    /// The MethodChannel that will the communication between Flutter and native Android
    ///
    /// This local reference serves to register the plugin with the Flutter Engine and unregister it
    /// when the Flutter Engine is detached from the Activity
    private lateinit var channel: MethodChannel

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        // This channel name must match the one the Dart side uses, or calls never arrive here.
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "cf_base_onlineconfig")
        channel.setMethodCallHandler(this)
    }

    /**
     * Only getPlatformVersion is answered; any other method gets notImplemented, so the Dart call
     * fails instead of waiting.
     */
    override fun onMethodCall(call: MethodCall, result: Result) {
        if (call.method == "getPlatformVersion") {
            result.success("Android ${android.os.Build.VERSION.RELEASE}")
        } else {
            result.notImplemented()
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Clearing the handler stops the engine from routing calls to this detached instance.
        channel.setMethodCallHandler(null)
    }
}
