package com.brimetor.cf_device_checker

import app.devicecheck.DeviceSettings
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

class CheckerPlugin: FlutterPlugin, MethodCallHandler {
  /// The MethodChannel that will the communication between Flutter and native Android
  ///
  /// This local reference serves to register the plugin with the Flutter Engine and unregister it
  /// when the Flutter Engine is detached from the Activity
  private lateinit var channel : MethodChannel

  override fun onAttachedToEngine(binding: FlutterPluginBinding) {
    // This name must match the channel name on the Dart side.
    channel = MethodChannel(binding.binaryMessenger, "cf_safe_device_checker")
    channel.setMethodCallHandler(this)
    // Forwards each message to Dart as "checker_call" and releases the callbacks queued before the
    // engine attached.
    CFDeviceChecker.setCheckerResult(object: CheckerCallback {
      override fun call(result: String) {
        channel.invokeMethod("checker_call", result)
      }
    })
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    channel.setMethodCallHandler(null)
  }

  override fun onMethodCall(call: MethodCall, result: Result) {
    // "devModeEnable" and "usbDebug" reply with a DeviceSettings flag; any other method replies
    // notImplemented.
    if (call.method == "devModeEnable") {
      result.success(DeviceSettings.isDevelopmentSettingsEnabled())
    } else if (call.method == "usbDebug") {
      result.success(DeviceSettings.isAdbEnabled())
    } else {
      result.notImplemented()
    }
  }
}
