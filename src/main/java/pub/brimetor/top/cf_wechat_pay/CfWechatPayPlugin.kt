/*
 * Exposes WeChat Pay to Flutter over the "cf_wechat_pay" method channel. It handles "pay:pay" and
 * "pay:isInstalled" and answers notImplemented to anything else. onAttachedToEngine stores the
 * application context and registers the handler. onDetachedFromEngine clears both, so a call after
 * detaching takes the error path. Both handled methods reach the context through withContext,
 * which runs the first lambda with a non-null context and the second one otherwise. Attaching to
 * an activity only adds an observer that logs each resume.
 */
package pub.brimetor.top.cf_wechat_pay

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import flutter.manifest.PayState
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.embedding.engine.plugins.lifecycle.FlutterLifecycleAdapter
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import pay.PayLogger
import wechatpay.WechatPayHelper

class CfWechatPayPlugin : FlutterPlugin, MethodCallHandler, ActivityAware {
    private var context: Context? = null
    /**
     * Assigned in onAttachedToEngine. Detaching from the engine before that throws, because the
     * lateinit field is still unset.
     */
    private lateinit var channel: MethodChannel

    /**
     * The elvis operator applies to the result of let. notNull returns Unit, which is never null,
     * so onNull runs only when context is null.
     */
    private fun withContext(notNull: (context: Context) -> Unit, onNull: () -> Unit) {
        context?.let {
            notNull(it)
        } ?: onNull()
    }


    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        // Get the lifecycle to the activity.
        val lifecycle: Lifecycle = FlutterLifecycleAdapter.getActivityLifecycle(binding)
        lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            fun onResume() {
                PayLogger.log("Activity onResume...")
            }
        })
    }

    override fun onDetachedFromActivityForConfigChanges() {

    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {

    }

    override fun onDetachedFromActivity() {

    }

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        context = flutterPluginBinding.applicationContext
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "cf_wechat_pay")
        channel.setMethodCallHandler(this)
    }

    override fun onMethodCall(call: MethodCall, result: Result) {
        when {
            call.method == "pay:pay" -> withContext({
                WechatPayHelper.pay(it, call, result)
            }, {
                // The error details carry a PayState map with code -100000.
                result.error(
                    "error",
                    "activity is not attach",
                    PayState(false, -100000, "activity is not attach").toMap()
                )
                PayLogger.log("CfAliPayPlugin mContext is null")
            })
            call.method == "pay:isInstalled" -> withContext({
                result.success(WechatPayHelper.isInstalled(it))
            }, {
                // Unlike the pay branch, the error details here are a plain false, not a PayState
                // map.
                result.error("context is null", "", false)
            })
            else -> result.notImplemented()
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        context = null
        channel.setMethodCallHandler(null)
    }

    companion object
}
