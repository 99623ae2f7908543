/*
 * Exposes a Flutter method channel named "cf_base_deviceinfo". It answers a platform-version query
 * directly and runs device-info collection on a background coroutine. The channel, application
 * context and coroutine scope are all set in onAttachedToEngine, so onMethodCall relies on attach
 * having run first. Detaching cancels the scope and clears the handler. syncDeviceInfo reads an
 * argument map, hands the old device ID and a channel name to DeviceInfo, then replies true or
 * false on the main thread.
 */
package top.brimetor.cf_base_deviceinfo

import android.content.Context
import android.os.Build
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import logging.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** CfBaseDeviceinfoPlugin */
class CfBaseDeviceinfoPlugin : FlutterPlugin, MethodCallHandler {
    /// The MethodChannel that will the communication between Flutter and native Android
    ///
    /// This local reference serves to register the plugin with the Flutter Engine and unregister it
    /// when the Flutter Engine is detached from the Activity
    private lateinit var channel: MethodChannel
    private lateinit var mContext: Context
    private lateinit var pluginScope: CoroutineScope

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        mContext = flutterPluginBinding.applicationContext
        // SupervisorJob keeps one failed sync from cancelling the scope, so later calls can still
        // launch; Main is only the default, since each sync switches to IO.
        pluginScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "cf_base_deviceinfo")
        channel.setMethodCallHandler(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        pluginScope.cancel("cancelled due to detaching the engine")
        channel.setMethodCallHandler(null)
    }

    override fun onMethodCall(call: MethodCall, result: Result) {
        if (call.method == "getPlatformVersion") {
            result.success("Android ${Build.VERSION.RELEASE}")
        } else if (call.method == "syncDeviceInfo") {
            // Collection runs on IO so it does not block the main thread; the reply is posted back
            // with withContext(Main) because a Flutter Result is answered on the platform thread.
            pluginScope.launch(Dispatchers.IO) {
                syncDeviceInfoInner(call, result)
            }
        } else {
            result.notImplemented()
        }
    }

    /**
     * runCatching turns any exception, including a failed cast when the arguments are not a map,
     * into a logged stack trace and a false reply, so Dart never receives an error from this call.
     */
    private suspend fun syncDeviceInfoInner(call: MethodCall, result: Result) = runCatching {
        @Suppress("UNCHECKED_CAST") val arg = call.arguments as Map<String, Any>
        // 旧版本保存的设备ID
        (arg["oldDeviceId"] as? CharSequence)?.toString()?.let {
            DeviceInfo.saveOldDeviceId(it)
        }
        var appChannelId = (arg["defaultChannel"] as? CharSequence)?.toString()
        // A missing, non-text or blank "defaultChannel" becomes "unknown"; for example "" or "  "
        // both give "unknown".
        if (appChannelId.isNullOrBlank()) {
            appChannelId = "unknown"
        }
        DeviceInfo.collectInfo(mContext, appChannelId)
        withContext(Dispatchers.Main) {
            result.success(true)
        }
    }.onFailure {
        Logger.tag("CfBaseDeviceinfoPlugin").e(it.stackTraceToString())
        withContext(Dispatchers.Main) {
            result.success(false)
        }
    }

    companion object
}
