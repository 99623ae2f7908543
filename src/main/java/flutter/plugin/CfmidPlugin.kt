package flutter.plugin

import android.annotation.SuppressLint
import android.app.Activity
import brimetor.login.CFLoginHandler
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import java.lang.ref.WeakReference
import permission.PermissionHandler
import push2.PushMethodHandler
import widget.WidgetKitHandler

/** CfmidPlugin */
class CfmidPlugin : FlutterPlugin, MethodCallHandler, ActivityAware {
    // The MethodChannel that will the communication between Flutter and native Android
    //
    // This local reference serves to register the plugin with the Flutter Engine and unregister it
    // when the Flutter Engine is detached from the Activity
    private lateinit var channel: MethodChannel
    private lateinit var loginHelper: CFLoginHandler

    @SuppressLint("StaticFieldLeak")
    companion object {
        /**
         * Set only on attach; the weak reference still lets the activity be collected once it is
         * gone.
         */
        var activityRef: WeakReference<Activity>? = null

        /**
         * Null when no activity has attached yet or the last one was collected.
         */
        val activity: Activity?
            get() {
                return activityRef?.let {
                    return it.get()
                }
            }
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        activityRef = WeakReference(binding.activity)
        // The settings pages that "permission:" requests open answer through the activity's
        // results.
        binding.addActivityResultListener(PermissionHandler::handleActivityResult)
    }

    override fun onDetachedFromActivityForConfigChanges() {
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        onAttachedToActivity(binding)
    }

    override fun onDetachedFromActivity() {
    }

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPluginBinding) {
        // The channel name must match the one used on the Dart side, or calls never arrive.
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "cfmid/channel")
        channel.setMethodCallHandler(this)
        // A new login handler is created on every engine attach.
        loginHelper = CFLoginHandler()

    }

    override fun onDetachedFromEngine(binding: FlutterPluginBinding) {
        // Clearing the handler stops calls from being dispatched after the engine detaches.
        channel.setMethodCallHandler(null)
    }

    override fun onMethodCall(call: MethodCall, result: Result) {
        val method = call.method;
        // Methods are routed by prefix ("cf_login:", "permission:", "push:", "widgetkit:"); any
        // other name answers notImplemented, which Dart sees as MissingPluginException.
        if (method.startsWith("cf_login:")) {
            loginHelper.handleCall(call, result)
        } else if (method.startsWith("permission:")) {
            PermissionHandler.handlePermissionCall(activity, call, result)
        } else if (method.startsWith("push:")) {
            PushMethodHandler.handleCall(activity, call, result)
        } else if (method.startsWith("widgetkit:")) {
            WidgetKitHandler.handleMethodCall(call, result)
        } else {
            result.notImplemented()
        }
    }
}
