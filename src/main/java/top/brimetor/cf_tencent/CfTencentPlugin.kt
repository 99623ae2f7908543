/*
 * A Flutter plugin that serves the "cf_tencent" method channel and forwards Activity events to
 * TencentInstance. Attaching to an engine makes the plugin the channel's call handler. Attaching
 * to an activity, or reattaching after a configuration change, adds two hooks: a lifecycle
 * observer that cancels pending listeners on every resume, and a listener that passes activity
 * results to TencentInstance.handleActivityResult. The channel answers "getPlatformVersion" and
 * "initQQ"; the second sets up TencentInstance with a string argument.
 */
package top.brimetor.cf_tencent

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.embedding.engine.plugins.lifecycle.HiddenLifecycleReference
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import plugin2.ActivityPluginBase

class CfTencentPlugin : ActivityPluginBase() {

    private lateinit var channel: MethodChannel

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        super.onAttachedToActivity(binding)
        // The cast to HiddenLifecycleReference exposes the wrapped AndroidX Lifecycle, so a
        // DefaultLifecycleObserver can be added to it.
        val referenceActivity = binding.lifecycle as HiddenLifecycleReference
        referenceActivity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)
                TencentInstance.cancelPendingListeners()
            }
        })
        // The lambda returns the Boolean from handleActivityResult, which tells Flutter whether
        // this listener consumed the result.
        binding.addActivityResultListener { requestCode, resultCode, data ->
            TencentInstance.handleActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        super.onAttachedToEngine(binding)
        this.channel = MethodChannel(binding.binaryMessenger, "cf_tencent")
        channel.setMethodCallHandler(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method == "getPlatformVersion") {
            result.success("Android " + android.os.Build.VERSION.RELEASE)
        } else if (call.method == "initQQ") {
            // call.arguments is cast to String, so "initQQ" must be sent one string; any other
            // argument throws ClassCastException.
            TencentInstance.initTencent(context, call.arguments as String)
            result.success(true)
        } else {
            result.notImplemented()
        }
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        super.onReattachedToActivityForConfigChanges(binding)
        // This repeats the observer and result-listener setup from onAttachedToActivity because a
        // configuration change supplies a new binding.
        val referenceActivity = binding.lifecycle as HiddenLifecycleReference
        referenceActivity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)
                TencentInstance.cancelPendingListeners()
            }
        })
        binding.addActivityResultListener { requestCode, resultCode, data ->
            TencentInstance.handleActivityResult(requestCode, resultCode, data)
        }
    }
}
