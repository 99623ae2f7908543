/*
 * Registers a Flutter plugin that listens on the "cf_google_map" method channel and, on
 * "map:init", registers a GoogleMapEngine with CFMapViewFactory under the requested view type. The
 * plugin also tracks the host activity's Lifecycle across attach, detach and configuration
 * changes. It passes itself to each engine as the lifecycle getter, so readers get the lifecycle
 * current at the moment they ask. onAttachedToEngine must run before any method call, since it
 * sets the pluginBinding that onMethodCall uses.
 */
package app.anim

import androidx.lifecycle.Lifecycle
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.embedding.engine.plugins.lifecycle.FlutterLifecycleAdapter
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import top.brimetor.cf_mapview.CFMapViewFactory
import top.brimetor.cf_mapview.IActivityLifecycleGetter

class CfGoogleMapPlugin: FlutterPlugin, MethodCallHandler, ActivityAware, IActivityLifecycleGetter {
  // Channel through which Flutter calls this plugin; its handler is removed
  // when the plugin is detached from the engine
  lateinit var channel : MethodChannel
  /**
   * Kept so each engine created in onMethodCall can reach the binary messenger.
   */
  lateinit var pluginBinding: FlutterPluginBinding
  /**
   * Null while no activity is attached; both detach callbacks reset it.
   */
  @JvmField
  var lifecycle: Lifecycle? = null

  override fun getLifeCycle(): Lifecycle? {
    return lifecycle
  }

  override fun onAttachedToActivity(binding: ActivityPluginBinding) {
    lifecycle = FlutterLifecycleAdapter.getActivityLifecycle(binding)
  }

  override fun onAttachedToEngine(flutterPluginBinding: FlutterPluginBinding) {
    pluginBinding = flutterPluginBinding
    channel = MethodChannel(flutterPluginBinding.binaryMessenger, "cf_google_map")
    channel.setMethodCallHandler(this)
  }

  override fun onDetachedFromActivity() {
    lifecycle = null
  }

  override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
    onAttachedToActivity(binding)
  }

  override fun onDetachedFromActivityForConfigChanges() {
    onDetachedFromActivity()
  }

  override fun onDetachedFromEngine(binding: FlutterPluginBinding) {
    channel.setMethodCallHandler(null)
  }

  override fun onMethodCall(call: MethodCall, result: Result) {
    if (call.method == "map:init") {
      val arg = call.arguments
      // A missing or non-map argument gives an empty view type, while a map without the key gives
      // the string "null", because toString on null returns that.
      val viewType = if (arg is Map<*, *>) arg["viewType"].toString() else ""
      // Each init call builds and registers a new engine, even when the view type repeats.
      CFMapViewFactory.register(GoogleMapEngine(pluginBinding, this), viewType)
      result.success(true)
    }
    else {
      result.notImplemented()
    }
  }
}
