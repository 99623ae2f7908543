/*
 * Flutter plugin for the cf_sop method channel. Attaching to the engine creates the channel and
 * registers this object as its handler. Only getPlatformVersion is served; other methods report
 * not implemented. Detaching clears the handler.
 */
package app.platform

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

class CfSopPlugin : FlutterPlugin, MethodCallHandler {
  /**
   * Assigned only in onAttachedToEngine; detaching before attaching throws because it is still
   * uninitialized.
   */
  private lateinit var channel : MethodChannel

  override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
    channel = MethodChannel(flutterPluginBinding.binaryMessenger, "cf_sop")
    channel.setMethodCallHandler(this)
  }

  override fun onMethodCall(call: MethodCall, result: Result) {
    if (call.method == "getPlatformVersion") {
      // A release string of 13 gives Android 13.
      result.success("Android ${android.os.Build.VERSION.RELEASE}")
    } else {
      result.notImplemented()
    }
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    channel.setMethodCallHandler(null)
  }
}
