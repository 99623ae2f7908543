/*
 * Base for Flutter plugins that keeps the application context from the engine attach and a weak
 * reference to the current activity. It exposes the activity only while that activity is not
 * finishing, and the default onMethodCall does nothing.
 */
package plugin2

import android.app.Activity
import android.content.Context

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import java.lang.ref.WeakReference

abstract class ActivityPluginBase : FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware {
    /**
     * Set in onAttachedToEngine; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context
    /**
     * Weak, so the plugin does not keep the activity alive; attach and reattach replace it, and
     * the detach callbacks leave it as it is.
     */
    private var activityRef: WeakReference<Activity>? = null

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        activityRef = WeakReference(binding.activity)
    }
    override fun onDetachedFromActivityForConfigChanges() {}
    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) { activityRef = WeakReference(binding.activity) }
    override fun onDetachedFromActivity() {}
    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) { context = binding.applicationContext }
    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {}
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {}
    /**
     * Null once the activity has been collected or has started finishing.
     */
    val activity: Activity? get() = activityRef?.get()?.takeIf { !it.isFinishing }
}
