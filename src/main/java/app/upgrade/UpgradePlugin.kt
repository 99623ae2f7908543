/*
 * Flutter plugin entry point that, on engine attach, opens the "cf_upgrade/channel" method channel
 * and an UpgradeHandler, and tears both down on detach. Calls whose method name starts with
 * "upgrade" go to the handler, and all others get notImplemented. The activity callbacks only
 * defer to the base class.
 */
package app.upgrade

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import plugin2.ActivityPluginBase

class UpgradePlugin : ActivityPluginBase() {

    private lateinit var methodChannel: MethodChannel
    private lateinit var upgradeHandler: UpgradeHandler

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        super.onAttachedToActivity(binding)
    }

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        super.onAttachedToEngine(binding)
        methodChannel = MethodChannel(binding.binaryMessenger, "cf_upgrade/channel")
        methodChannel.setMethodCallHandler(this)
        upgradeHandler = UpgradeHandler(binding)
    }

    override fun onDetachedFromActivity() {
        super.onDetachedFromActivity()
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        methodChannel.setMethodCallHandler(null)
        upgradeHandler.dispose(binding)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        val method = call.method
        // The prefix check also admits names like "upgradeX", which UpgradeHandler then answers
        // with notImplemented because it knows only its three names.
        if (method.startsWith("upgrade")) {
            upgradeHandler.handleMethodCall(call, result)
        } else {
            result.notImplemented()
        }
    }

}
