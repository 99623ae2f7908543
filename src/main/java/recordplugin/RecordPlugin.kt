/*
 * Connects a recording handler to Flutter through a method channel and keeps the handler and a
 * permission manager supplied with the current activity. Attaching to the engine builds the
 * manager, the handler and the channel. Attaching to an activity hands them the activity and
 * routes permission results to the manager, and detaching reverses each step.
 */
package recordplugin

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodChannel
import recordhandler.RecordHandler
import recordpermission.PermissionManager

class RecordPlugin : FlutterPlugin, ActivityAware {
    private var permissions: PermissionManager? = null
    private var handler: RecordHandler? = null
    private var channel: MethodChannel? = null
    private var activityBinding: ActivityPluginBinding? = null

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        setupChannel(binding)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        teardownChannel()
    }

    /**
     * Relies on onAttachedToEngine having run first; if it has not, the null-safe calls skip the
     * manager and the handler.
     */
    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        activityBinding = binding

        permissions?.setActivity(binding.activity)
        permissions?.also {
            activityBinding?.addRequestPermissionsResultListener(it)
        }

        handler?.setActivity(binding.activity)
    }

    /**
     * Uses the stored binding to unregister the listener before clearing it, so a reattach does
     * not add the same listener twice.
     */
    override fun onDetachedFromActivity() {
        permissions?.setActivity(null)
        permissions?.also {
            activityBinding?.removeRequestPermissionsResultListener(it)
        }

        handler?.setActivity(null)

        activityBinding = null
    }

    /**
     * Handled as a full detach followed by an attach with the new binding.
     */
    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        onDetachedFromActivity()
        onAttachedToActivity(binding)
    }

    override fun onDetachedFromActivityForConfigChanges() {
        onDetachedFromActivity()
    }

    fun setupChannel(binding: FlutterPlugin.FlutterPluginBinding) {
        permissions = PermissionManager()
        // The handler gets the same PermissionManager instance that receives the permission
        // results.
        handler = RecordHandler(permissions!!, binding.binaryMessenger, binding.applicationContext)
        channel = MethodChannel(binding.binaryMessenger, "com.llfbandit.record/messages")
        channel!!.setMethodCallHandler(handler)
    }

    /**
     * The channel stops dispatching to the handler first, and only then is the handler torn down;
     * the permissions field is left as it is.
     */
    fun teardownChannel() {
        channel?.setMethodCallHandler(null)
        channel = null
        handler?.teardown()
        handler = null
    }

    companion object
}
