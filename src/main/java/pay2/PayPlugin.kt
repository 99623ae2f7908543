/*
 * Registers a Flutter method channel named "cf_pay" when attached to the engine and answers only
 * "sdk:getVer", with a fixed version string; every other method gets notImplemented.
 */
package pay2

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class PayPlugin : FlutterPlugin, MethodChannel.MethodCallHandler {

    private lateinit var channel: MethodChannel

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(binding.binaryMessenger, "cf_pay")
        channel.setMethodCallHandler(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Clearing the handler on detach stops the channel from routing further calls to this
        // instance.
        channel.setMethodCallHandler(null)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "sdk:getVer" -> {
                result.success("1.0.5")
            }
            else -> result.notImplemented()
        }
    }

    companion object
}
