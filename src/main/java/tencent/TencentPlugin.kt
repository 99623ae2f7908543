/*
 * Connects a method channel to the uf00_2 entry point. An init call with credentials and a live
 * context sets up the SDK and marks the plugin initialized, and an optional user id is passed on.
 * Activity attach and reattach register a lifecycle observer, and after init it repeats the
 * START_APP call on each ON_RESUME. Engine detach clears the handler and resets the initialized
 * flag.
 */
package tencent

import android.content.Context
import android.os.Build
import android.util.Log

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

import com.qq.gdt.action.uf00_2

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import java.lang.ref.WeakReference

internal class TencentPlugin : FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware {
    private lateinit var channel: MethodChannel
    private var contextRef: WeakReference<Context>? = null
    private var lifecycle: Lifecycle? = null
    /**
     * True only after init succeeds with a live context, so ON_RESUME makes no SDK call before
     * setup.
     */
    private var initialized = false
    /**
     * A single instance, because removeObserver only removes the same object that was added.
     */
    private val lifecycleObserver = LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_RESUME && initialized) {
            uf00_2.ང("START_APP")
        }
    }

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(binding.binaryMessenger, "cf_as_tencent_platform")
        channel.setMethodCallHandler(this)
        contextRef = WeakReference(binding.applicationContext)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
        contextRef = null
        // After a later engine attach, init must run again before resume events reach the SDK.
        initialized = false
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        // If resolveLifecycle returns null, no observer is added and resume events are not
        // forwarded.
        lifecycle = resolveLifecycle(binding)
        lifecycle?.addObserver(lifecycleObserver)
    }

    override fun onDetachedFromActivityForConfigChanges() {
        lifecycle?.removeObserver(lifecycleObserver)
        lifecycle = null
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        lifecycle = resolveLifecycle(binding)
        lifecycle?.addObserver(lifecycleObserver)
    }

    override fun onDetachedFromActivity() {
        lifecycle?.removeObserver(lifecycleObserver)
        lifecycle = null
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "getPlatformVersion" -> result.success("Android ${Build.VERSION.RELEASE}")
            "init" -> {
                // Arguments that are not a map, including null, skip all setup but still get a
                // success reply.
                if (call.arguments is Map<*, *>) {
                    val actionSetId = call.argument<String>("actionSetId").orEmpty()
                    val secretKey = call.argument<String>("secretKey").orEmpty()
                    // A missing or empty credential skips SDK setup, but the user id below is
                    // still applied.
                    if (actionSetId.isNotEmpty() && secretKey.isNotEmpty()) {
                        // If the context has been cleared, setup is skipped silently and
                        // initialized stays false.
                        contextRef?.get()?.let { context ->
                            uf00_2.ཆ(false)
                            Log.d("myth", "init sdk: $actionSetId")
                            uf00_2.ཁ(context, actionSetId, secretKey)
                            uf00_2.ཉ()
                            // Set before the first START_APP call, so each later ON_RESUME repeats
                            // that call.
                            initialized = true
                            uf00_2.ང("START_APP")
                        }
                    }
                    // Handled separately from the credentials, so the user id is passed on even
                    // when setup was skipped.
                    val userId = call.argument<String>("userId").orEmpty()
                    if (userId.isNotEmpty()) {
                        Log.d("myth", "init setUserUniqueId: $userId")
                        uf00_2.ཇ(userId)
                    }
                }
                // Replies success whether or not setup ran.
                result.success(null)
            }
            else -> result.notImplemented()
        }
    }

    // The binding may hand out a wrapper; unwrap it via getLifecycle() or, failing that, its "lifecycle" field.
    private fun resolveLifecycle(binding: ActivityPluginBinding): Lifecycle? {
        val lifecycleSource = binding.lifecycle
        if (lifecycleSource is Lifecycle) {
            return lifecycleSource
        }
        // If getLifecycle exists but returns something other than a Lifecycle, as? gives null and
        // the field is not tried, because only an exception reaches getOrElse.
        return runCatching {
            val method = lifecycleSource.javaClass.getMethod("getLifecycle")
            method.invoke(lifecycleSource) as? Lifecycle
        }.getOrElse {
            runCatching {
                val field = lifecycleSource.javaClass.getDeclaredField("lifecycle")
                // getDeclaredField can return a private field, which must be made accessible
                // before it can be read.
                field.isAccessible = true
                field.get(lifecycleSource) as? Lifecycle
            }.getOrNull()
        }
    }
}
