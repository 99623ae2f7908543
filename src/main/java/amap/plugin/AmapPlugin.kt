/*
 * Connects AMap to Flutter through the "cf_amap" method channel. A "map:init" call registers a new
 * AmapMapEngine with CFMapViewFactory under the requested view type. The plugin also tracks the
 * host activity's lifecycle through FlutterLifecycleAdapter and exposes it through getLifeCycle,
 * which returns null while no activity is attached. onAttachedToEngine must run before "map:init",
 * because the engine is built from pluginBinding.
 */
package amap.plugin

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

/** AmapPlugin */
class AmapPlugin : FlutterPlugin, MethodCallHandler, ActivityAware, IActivityLifecycleGetter {
    // / The MethodChannel that will the communication between Flutter and native Android
    // /
    // / This local reference serves to register the plugin with the Flutter Engine and unregister it
    // / when the Flutter Engine is detached from the Activity
    private lateinit var channel: MethodChannel

    /**
     * This is a lateinit property assigned only in onAttachedToEngine. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var pluginBinding: FlutterPluginBinding

    /**
     * It is null whenever no activity is attached, including during a configuration change.
     */
    private var lifecycle: Lifecycle? = null

    override fun getLifeCycle(): Lifecycle? {
        return lifecycle
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        lifecycle = FlutterLifecycleAdapter.getActivityLifecycle(binding)
    }

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPluginBinding) {
        pluginBinding = flutterPluginBinding
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "cf_amap")
        channel.setMethodCallHandler(this)
    }

    override fun onDetachedFromActivity() {
        lifecycle = null
    }

    /**
     * A configuration change counts as a full detach, so the lifecycle is null until
     * onReattachedToActivityForConfigChanges restores it.
     */
    override fun onDetachedFromActivityForConfigChanges() {
        onDetachedFromActivity()
    }

    override fun onDetachedFromEngine(binding: FlutterPluginBinding) {
        // Only the handler is removed; the lifecycle and binding fields are left as they are.
        channel.setMethodCallHandler(null)
    }

    override fun onMethodCall(call: MethodCall, result: Result) {
        if (call.method == "map:init") {
            // Every call registers a fresh engine. With arguments {"viewType": "amap_view"} the
            // key is "amap_view". If the arguments are not a map, the key is "". If the map has no
            // viewType, null.toString() gives "null".
            CFMapViewFactory.register(
                AmapMapEngine(
                    pluginBinding, this
                ), (if (call.arguments is Map<*, *>) (call.arguments as Map<*, *>)["viewType"].toString() else "")
            )
            result.success(true)
        } else {
            result.notImplemented()
        }
    }

    /**
     * Reattaching reuses onAttachedToActivity, so the new activity's lifecycle replaces the
     * cleared one.
     */
    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        onAttachedToActivity(binding)
    }
}
