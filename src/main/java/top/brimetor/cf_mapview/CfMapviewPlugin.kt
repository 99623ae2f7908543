/*
 * Implements a Flutter plugin whose engine attach and detach callbacks are empty and which answers
 * any method call with notImplemented.
 */
package top.brimetor.cf_mapview

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

class CfMapviewPlugin : FlutterPlugin, MethodCallHandler {


    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {

    }

    override fun onMethodCall(call: MethodCall, result: Result) {
        // Tells the Dart caller that no method is supported.
        result.notImplemented()
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    }
}
