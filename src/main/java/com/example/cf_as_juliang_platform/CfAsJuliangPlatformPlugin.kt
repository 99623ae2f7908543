/*
 * Exposes a Flutter method channel named cf_as_juliang_platform that answers a platform version
 * query and, on a report call, initializes the BDConvert library. Attaching to the engine stores
 * the Application, and attaching to an activity stores a weak reference to it. onMethodCall reads
 * both to choose which form of BDConvert.init to call. Detaching from the activity leaves the
 * reference as it is, so a later report may still see the old activity until it is garbage
 * collected.
 */
package com.example.cf_as_juliang_platform

import android.app.Activity
import android.app.Application
import android.os.Build
import com.bytedance.ads.convert.BDConvert
import com.bytedance.ads.convert.config.BDConvertConfig
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/** CfAsJuliangPlatformPlugin */
class CfAsJuliangPlatformPlugin : FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware {

    private lateinit var channel: MethodChannel
    private var application: Application? = null
    private var activityRef: WeakReference<Activity>? = null

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        activityRef = WeakReference(binding.activity)
    }

    override fun onDetachedFromActivityForConfigChanges() {
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        activityRef = WeakReference(binding.activity)
    }

    override fun onDetachedFromActivity() {
    }

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "cf_as_juliang_platform")
        channel.setMethodCallHandler(this)
        val context = flutterPluginBinding.applicationContext
        // Safe cast: if the context is not an Application, the field stays null and report does
        // nothing except answer success.
        application = context as? Application
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method == "getPlatformVersion") {
            result.success("Android ${Build.VERSION.RELEASE}")
        } else if (call.method == "report") {
            application?.let { application ->
                val config = BDConvertConfig()
                config.enableLog = true
                val activity = activityRef?.get()
                if (activity != null) {
                    // With an activity, init runs on the IO dispatcher, so the caller receives
                    // success before init has finished.
                    MainScope().launch(Dispatchers.IO) {
                        BDConvert.init(application, config, activity)
                    }
                } else {
                    // Without an activity, the automatic launch event is turned off and the launch
                    // event is sent explicitly after init.
                    config.autoSendLaunchEvent = false
                    BDConvert.init(application, config)
                    BDConvert.sendLaunchEvent(application)
                }
            }
            result.success("")
        } else {
            result.notImplemented()
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
    }
}
