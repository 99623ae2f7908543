/*
 * Bridges a Flutter method channel named cf_login_wechat to WechatLoginHandler, and forwards each
 * resume of the host activity to that handler. Attaching to the engine sets up the channel. Every
 * call whose method name starts with "wechat" goes to the handler, together with the context and
 * activity from ActivityPluginBase. Attaching and reattaching to an activity build a lifecycle
 * observer whose onResume calls WechatLoginHandler.onActivityResumed, and every detach removes it.
 * The fields activityLifecycle and lifecycleObserver are therefore always set or cleared as a
 * pair.
 */
package com.brimetor.cf_login_wechat

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.embedding.engine.plugins.lifecycle.FlutterLifecycleAdapter
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import plugin2.ActivityPluginBase
import wechat.auth.WechatLoginHandler

/** CfLoginWechatPlugin */
class CfLoginWechatPlugin : ActivityPluginBase() {

    private lateinit var channel: MethodChannel
    /**
     * The lifecycle the observer is registered on; it is null between a detach and the next
     * attach.
     */
    private var activityLifecycle: Lifecycle? = null
    private var lifecycleObserver: DefaultLifecycleObserver? = null

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        super.onAttachedToActivity(binding)
        val lifecycle = FlutterLifecycleAdapter.getActivityLifecycle(binding)
        // Removes any observer left on an earlier lifecycle, so a single resume is not reported to
        // the handler twice.
        if (activityLifecycle != null && lifecycleObserver != null) {
            activityLifecycle!!.removeObserver(lifecycleObserver!!)
        }
        activityLifecycle = lifecycle
        lifecycleObserver = object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)
                WechatLoginHandler.onActivityResumed()
            }
        }
        lifecycle.addObserver(lifecycleObserver!!)
    }

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        super.onAttachedToEngine(binding)
        channel = MethodChannel(binding.binaryMessenger, "cf_login_wechat")
        channel.setMethodCallHandler(this);
    }

    override fun onDetachedFromActivity() {
        super.onDetachedFromActivity()
        // Unregisters before clearing the fields; otherwise the observer would stay on the old
        // lifecycle and keep calling the handler.
        if (activityLifecycle != null && lifecycleObserver != null) {
            activityLifecycle!!.removeObserver(lifecycleObserver!!)
        }
        activityLifecycle = null
        lifecycleObserver = null
    }

    override fun onDetachedFromActivityForConfigChanges() {
        super.onDetachedFromActivityForConfigChanges()
        // Same teardown as a full detach; onReattachedToActivityForConfigChanges then registers a
        // fresh observer on the new lifecycle.
        if (activityLifecycle != null && lifecycleObserver != null) {
            activityLifecycle!!.removeObserver(lifecycleObserver!!)
        }
        activityLifecycle = null
        lifecycleObserver = null
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Only the method handler is cleared; the channel object itself stays assigned.
        channel.setMethodCallHandler(null)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // Routing is by prefix: for example "wechatLogin" reaches the handler, while "login" gets
        // notImplemented.
        if (call.method.startsWith("wechat")) {
            WechatLoginHandler.handleMethodCall(context, activity, call, result)
        } else {
            result.notImplemented()
        }
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        super.onReattachedToActivityForConfigChanges(binding)

        /**
         * 必须将observer从旧的生命周期中删除，并在新的生命周期中添加。
         */
        val lifecycle = FlutterLifecycleAdapter.getActivityLifecycle(binding)
        if (activityLifecycle != null && lifecycleObserver != null) {
            activityLifecycle!!.removeObserver(lifecycleObserver!!)
        }
        lifecycleObserver = object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)
                WechatLoginHandler.onActivityResumed()
            }
        }
        activityLifecycle = lifecycle
        lifecycle.addObserver(lifecycleObserver!!)
    }
}
