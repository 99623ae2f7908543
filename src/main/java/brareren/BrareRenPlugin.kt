/*
 * Connects Dart to native web views over a method channel, an event channel and a platform view
 * factory. prepareSession stores a SessionRecord with its built initial URL under the session id.
 * When Dart creates a "nps_viewer/webview" view, the factory fetches that record through
 * getSession, so prepareSession must come first. dispatchEvent relays page messages to Dart on the
 * main thread. disposeSession and engine detach dispose the views held in webViews and drop the
 * records.
 */
package brareren

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import io.flutter.plugin.platform.PlatformViewRegistry
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import top.brimetor.brareren.nps_viewer.NpsPlatformWebView

class BrareRenPlugin : FlutterPlugin, MethodCallHandler, EventChannel.StreamHandler {

  private lateinit var methodChannel: MethodChannel
  private lateinit var eventChannel: EventChannel
  private lateinit var appContext: Context
  /**
   * Null until Dart listens and again after cancel; events dispatched while null are dropped.
   */
  private var eventSink: EventChannel.EventSink? = null
  // Captured when the plugin is instantiated; getEngineElapsedMillis reports
  // the time elapsed since this point.
  private val engineStartMillis: Long = SystemClock.elapsedRealtime()

  /**
   * Lets dispatchEvent hop to the main thread, because JavascriptInterface calls arrive on a
   * background thread.
   */
  private val mainHandler = Handler(Looper.getMainLooper())
  /**
   * Keyed by session id; preparing the same id again replaces the earlier record.
   */
  private val sessions = ConcurrentHashMap<String, SessionRecord>()
  /**
   * One view per session id, filled through registerView and emptied by unregisterView,
   * disposeSession and onDetachedFromEngine.
   */
  private val webViews = ConcurrentHashMap<String, NpsPlatformWebView>()

  override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    appContext = binding.applicationContext
    methodChannel = MethodChannel(binding.binaryMessenger, "nps_viewer/methods")
    eventChannel = EventChannel(binding.binaryMessenger, "nps_viewer/events")
    methodChannel.setMethodCallHandler(this)
    eventChannel.setStreamHandler(this)
    // This view type string must match the platformViewType that prepareSession returns to Dart.
    registerPlatformViewFactory(binding.platformViewRegistry, binding.binaryMessenger)
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    methodChannel.setMethodCallHandler(null)
    eventChannel.setStreamHandler(null)
    // Views are disposed before the maps are cleared, so none outlives the engine binding.
    webViews.values.forEach(NpsPlatformWebView::dispose)
    webViews.clear()
    sessions.clear()
  }

  override fun onMethodCall(call: MethodCall, result: Result) {
    when (call.method) {
      "prepareSession" -> prepareSession(call, result)
      "disposeSession" -> {
        // Arguments that are not a map become null here and are handled like a missing id.
        val args = call.arguments as? Map<String, Any?>
        val sessionId = args?.get("sessionId")?.toString()
        // A missing or blank id still succeeds, so redundant dispose calls from Dart never fail.
        if (sessionId.isNullOrBlank()) {
          result.success(null)
          return
        }
        // An unknown id leaves both maps unchanged and still reports success.
        webViews.remove(sessionId)?.dispose()
        sessions.remove(sessionId)
        result.success(null)
      }

      "getEngineElapsedMillis" -> {
        // A monotonic clock that keeps counting through deep sleep; created at 10000 and called at
        // 12500 gives 2500.
        result.success(SystemClock.elapsedRealtime() - engineStartMillis)
      }

      "getAppInstallInfo" -> {
        try {
          val packageManager = appContext.packageManager
          // API 33+ needs the PackageInfoFlags overload; the int-flag overload is deprecated
          // there.
          val packageInfo = if (android.os.Build.VERSION.SDK_INT >=
            android.os.Build.VERSION_CODES.TIRAMISU
          ) {
            packageManager.getPackageInfo(
              appContext.packageName,
              android.content.pm.PackageManager.PackageInfoFlags.of(0),
            )
          } else {
            @Suppress("DEPRECATION")
            packageManager.getPackageInfo(appContext.packageName, 0)
          }
          result.success(
            mapOf(
              "installedAtMillis" to packageInfo.firstInstallTime,
              "lastUpdatedAtMillis" to packageInfo.lastUpdateTime,
              "source" to "system_package_info",
              "isApproximate" to false,
            ),
          )
        } catch (throwable: Throwable) {
          // Any failure, such as a name lookup error, becomes a Dart error carrying the
          // throwable's message and null details.
          result.error("get_app_install_info_failed", throwable.message, null)
        }
      }

      else -> result.notImplemented()
    }
  }

  override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
    // Only the latest listener is kept; a new listen replaces the previous sink.
    eventSink = events
  }

  override fun onCancel(arguments: Any?) {
    eventSink = null
  }

  private fun prepareSession(call: MethodCall, result: Result) {
    val args = call.arguments as? Map<String, Any?>
    if (args == null) {
      result.error("invalid_args", "Expected map arguments.", null)
      return
    }
    val sessionId = args["sessionId"]?.toString()
    val bundleDirPath = args["bundleDirPath"]?.toString()
    val entryPath = args["entryPath"]?.toString()
    // Null values become empty strings, so {"a": null} still yields "a=" in the URL.
    @Suppress("UNCHECKED_CAST")
    val queryParameters = (args["queryParameters"] as? Map<String, Any?>)
      ?.mapValues { it.value?.toString() ?: "" }
      .orEmpty()
    // All three ids are required; queryParameters is optional and falls back to an empty map.
    if (sessionId.isNullOrBlank() || bundleDirPath.isNullOrBlank() || entryPath.isNullOrBlank()) {
      result.error("invalid_args", "Missing required session arguments.", null)
      return
    }
    val record = SessionRecord(
      sessionId = sessionId,
      bundleDir = File(bundleDirPath),
      entryPath = entryPath,
      queryParameters = queryParameters,
      initialUrl = buildInitialUrl(sessionId, entryPath, queryParameters),
    )
    sessions[sessionId] = record
    result.success(
      mapOf(
        "sessionId" to sessionId,
        "initialUrl" to record.initialUrl,
        "platformViewType" to "nps_viewer/webview",
      )
    )
  }

  private fun registerPlatformViewFactory(
    registry: PlatformViewRegistry,
    messenger: BinaryMessenger,
  ) {
    registry.registerViewFactory(
      "nps_viewer/webview",
      NpsWebViewFactory(this, messenger),
    )
  }

  internal fun getSession(sessionId: String): SessionRecord {
    // Throws IllegalStateException if the id was never prepared or was already disposed; the
    // exception escapes the view factory's create.
    return sessions[sessionId] ?: error("Missing session: $sessionId")
  }

  internal fun registerView(sessionId: String, view: NpsPlatformWebView) {
    webViews[sessionId] = view
  }

  internal fun unregisterView(sessionId: String) {
    webViews.remove(sessionId)
  }

  internal fun dispatchEvent(sessionId: String, rawJson: String) {
    // Whether a listener exists is checked when the posted block runs, not when dispatchEvent is
    // called.
    mainHandler.post {
      eventSink?.success(
        mapOf(
          "sessionId" to sessionId,
          "rawJson" to rawJson,
        )
      )
    }
  }

  private fun buildInitialUrl(
    sessionId: String,
    entryPath: String,
    queryParameters: Map<String, String>
  ): String {
    val builder = Uri.Builder()
      .scheme("https")
      .authority("appassets.androidplatform.net")
      .appendEncodedPath("nps/$sessionId/${entryPath.trimStart('/')}")
    queryParameters.forEach { (key, value) ->
      builder.appendQueryParameter(key, value)
    }
    return builder.build().toString()
  }
}
