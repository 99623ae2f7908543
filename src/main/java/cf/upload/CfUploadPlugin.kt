/*
 * Bridges the "cf_upload" method channel to CosAuditService. Attaching to the engine registers
 * this object as the channel handler, and the activity callbacks keep the service's context in
 * step with the current activity. Each call is routed by method name to one of three audit entry
 * points, which answer the Result themselves.
 */
package cf.upload

import android.app.Activity
import android.util.Log

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

/** CfUploadPlugin */
class CfUploadPlugin: FlutterPlugin, MethodCallHandler, ActivityAware{
  /**
   * The activity becomes the context CosAuditService later uses to build its SDK client; until
   * this runs, audit calls answer with "no context".
   */
  override fun onAttachedToActivity(binding: ActivityPluginBinding) {
    val activity:Activity = binding.activity;
    CosAuditService.setContext(activity)
  }

  /**
   * The stored context is left in place here, and onReattachedToActivityForConfigChanges replaces
   * it with the new activity.
   */
  override fun onDetachedFromActivityForConfigChanges() {

  }

  override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
    CosAuditService.setContext(binding.activity)
  }

  override fun onDetachedFromActivity() {
    CosAuditService.clearContext()
  }

  companion object {
  }

  /// The MethodChannel that will the communication between Flutter and native Android
  ///
  /// This local reference serves to register the plugin with the Flutter Engine and unregister it
  /// when the Flutter Engine is detached from the Activity
  private lateinit var channel : MethodChannel

  override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
    Log.d("myth", "xxx=>onAttachedToEngine: ")
    channel = MethodChannel(flutterPluginBinding.binaryMessenger, "cf_upload")
    channel.setMethodCallHandler(this)

  }

  override fun onMethodCall(call: MethodCall, result: Result) {


    var arguments = call.arguments

    // Unknown method names get notImplemented. The three known ones pass the raw arguments along,
    // and the service itself checks that they are a map.
    when (call.method) {
      "upload:start_check" -> CosAuditService.startImageCheck(arguments, result)
      "upload:start_check_batch" -> CosAuditService.startBatchCheck(arguments, result)
      "upload:check_txt" ->CosAuditService.startTextCheck(arguments,result)
      else -> result.notImplemented()
    }
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    channel.setMethodCallHandler(null)
  }
}
