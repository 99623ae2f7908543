/*
 * Holds the host activity's Android Lifecycle so other native code can read it while an activity
 * is attached. Engine attach and detach do nothing. The reference is set from the activity binding
 * and cleared on detach, including across configuration changes, so readers must expect null
 * between detach and reattach.
 */
package app.bridge

import androidx.lifecycle.Lifecycle
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.embedding.engine.plugins.lifecycle.FlutterLifecycleAdapter

class LifecyclePlugin : FlutterPlugin, ActivityAware {
    /**
     * Null whenever no activity is bound, e.g. between onDetachedFromActivityForConfigChanges and
     * the matching reattach.
     */
    var lifecycle: Lifecycle? = null

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPluginBinding) {}

    override fun onDetachedFromEngine(binding: FlutterPluginBinding) {}

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        lifecycle = FlutterLifecycleAdapter.getActivityLifecycle(binding)
    }

    override fun onDetachedFromActivity() {
        lifecycle = null
    }

    override fun onDetachedFromActivityForConfigChanges() {
        onDetachedFromActivity()
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        onAttachedToActivity(binding)
    }
}
