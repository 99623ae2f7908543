/*
 * Exposes the Alipay helper to Dart over the method channel "cf_ali_pay". onMethodCall routes
 * "pay:pay" and "pay:isInstalled" through runWithActivity, which uses the base class's activity or
 * else calls a fallback that answers without one. On attach, and again on reattach after a
 * configuration change, a lifecycle observer is added that calls CFAliPay.onActivityResume on
 * every resume. A pay reply still pending when the app returns to the foreground is therefore
 * answered with an unknown result.
 */
package pub.brimetor.top.cf_ali_pay

import android.app.Activity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.embedding.engine.plugins.lifecycle.FlutterLifecycleAdapter
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import flutter.manifest.PayState
import pay.PayLogger
import plugin2.ActivityPluginBase

/**
 * CfAliPayPlugin
 */
class CfAliPayPlugin : ActivityPluginBase() {
    private lateinit var channel: MethodChannel
    fun payWithActivity(call: MethodCall, result: MethodChannel.Result, act: Activity) {
        CFAliPay.pay(act,call, result)
    }

    private fun onPayNoActivity(result: MethodChannel.Result) {
        // Without an activity the pay call ends as a channel error whose details carry a PayState
        // map.
        result.error("error", "activity is not attach", PayState(false, msg = "activity is not attach").toMap())
        PayLogger.log("CfAliPayPlugin mContext is null")
    }

    fun checkInstalled(result: MethodChannel.Result, act: Activity) {
        result.success(CFAliPay.isAlipayInstalled(act))
    }

    private fun onInstalledNoActivity(result: MethodChannel.Result) {
        // This branch replies with success and a PayState map rather than a Boolean, so Dart gets
        // a different type here than from checkInstalled.
        result.success(PayState(false, msg = "activity is not attach").toMap())
        PayLogger.log("CfAliPayPlugin mContext is null")
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        super.onAttachedToActivity(binding)
        FlutterLifecycleAdapter.getActivityLifecycle(binding)
            .addObserver(object : DefaultLifecycleObserver {

                override fun onResume(owner: LifecycleOwner) {
                    super.onResume(owner)
                    CFAliPay.onActivityResume()
                }
            })
    }

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        super.onAttachedToEngine(binding)
        // The name must match the channel created on the Dart side, or calls never arrive.
        channel = MethodChannel(binding.binaryMessenger, "cf_ali_pay")
        channel.setMethodCallHandler(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        PayLogger.log( "CfAliPayPlugin onDetachedFromEngine")
        // Removing the handler stops calls reaching this plugin once the engine is gone.
        channel.setMethodCallHandler(null)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method == "pay:pay") {
            runWithActivity({ act -> payWithActivity(call, result, act) },{onPayNoActivity(result)} )
        } else if (call.method == "pay:isInstalled") {
            runWithActivity({ act -> checkInstalled(result, act) },{onInstalledNoActivity(result)})
        } else {
            result.notImplemented()
        }
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        super.onReattachedToActivityForConfigChanges(binding)
        // The observer is added to the lifecycle taken from the new binding, so resumes of the
        // recreated activity are still seen.
        FlutterLifecycleAdapter.getActivityLifecycle(binding)
            .addObserver(object : DefaultLifecycleObserver {

                override fun onResume(owner: LifecycleOwner) {
                    super.onResume(owner)
                    CFAliPay.onActivityResume()
                }
            })
    }

    /**
     * The activity is read once into a local, so the null check and the work see the same value.
     */
    fun runWithActivity(work: (Activity) -> Unit, onNull: () -> Unit){
        val act = activity
        if(act != null){
            work(act)
        }else{
            onNull()
        }
    }

    companion object {
    }
}
