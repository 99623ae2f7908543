/*
 * Bridges the Flutter channel "cf_oaid" to a native OAID lookup. A "syncOaid" call is answered at
 * once, then a background coroutine reads the "oaidCert" argument and passes it, with the
 * application context, to updateOAIDInfo. The ids handed to the callback are sent back to Dart as
 * a separate "syncOaidResult" call on the main thread. The channel, coroutine scope and weak
 * context are set in onAttachedToEngine, which must run before any call arrives.
 */
package top.brimetor.cf_oaid

import android.content.Context
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import logging.Logger

/** CfOaidPlugin */
class CfOaidPlugin : FlutterPlugin, MethodCallHandler, ActivityAware {
  // The MethodChannel that will the communication between Flutter and native Android
  //
  // This local reference serves to register the plugin with the Flutter Engine and unregister it
  // when the Flutter Engine is detached from the Activity
  private lateinit var channel: MethodChannel
  private lateinit var pluginScope: CoroutineScope
  /**
   * Held weakly and cleared on detach, so a sync that starts afterwards finds no context and
   * returns without work.
   */
  private var appContext: WeakReference<Context>? = null

  override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
    appContext = WeakReference(flutterPluginBinding.applicationContext)
    channel = MethodChannel(flutterPluginBinding.binaryMessenger, "cf_oaid")
    // SupervisorJob keeps one failed child coroutine from cancelling the scope, so later syncs can
    // still launch.
    pluginScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    channel.setMethodCallHandler(this)
  }

  override fun onMethodCall(call: MethodCall, result: Result) {
    when (call.method) {
      "syncOaid" -> {
        pluginScope.launch(Dispatchers.IO) {
          syncDeviceInfoInner(call)
        }
        // True only confirms that the sync was started; the ids arrive later through
        // "syncOaidResult".
        result.success(true)
      }
      else -> {
        result.notImplemented()
      }
    }
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    appContext = null
    channel.setMethodCallHandler(null)
  }

  override fun onAttachedToActivity(binding: ActivityPluginBinding) {

  }

  override fun onDetachedFromActivityForConfigChanges() {

  }

  override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {

  }

  override fun onDetachedFromActivity() {

  }

  private suspend fun syncDeviceInfoInner(call: MethodCall) {
    runCatching {
      // Missing or non-map arguments become an empty map, so the certificate lookup below returns
      // quietly.
      val arguments = call.arguments as? Map<String, Any?> ?: emptyMap()
      // runCatching is inline, so these returns leave syncDeviceInfoInner entirely.
      val context = appContext?.get() ?: return
      val oaidCertificate = arguments["oaidCert"] as? CharSequence ?: return
      val callback = object : OAIDCallback {
        override fun onIdsReceived(oaid: String?, vaid: String?, adid: String?) {
          // Null ids become empty strings, so Dart always receives three string values.
          sendOaidResultToFlutter(oaid ?: "", vaid ?: "", adid ?: "")
        }
      }
      updateOAIDInfo(context, oaidCertificate.toString(), callback)
    }.onFailure {
      // Exceptions are logged with their stack trace and not rethrown, so the coroutine completes
      // normally.
      Logger.withTag("OAIDHelper").error(it.stackTraceToString())
    }
  }

  private fun sendOaidResultToFlutter(oaid: String, vaid: String, adid: String) {
    // Flutter channels must be invoked on the platform thread, while the callback may run on any
    // thread.
    pluginScope.launch(Dispatchers.Main) {
      channel.invokeMethod(
        "syncOaidResult",
        mapOf(
          "oaid" to oaid,
          "vaid" to vaid,
          "adid" to adid
        )
      )
    }
  }
}
