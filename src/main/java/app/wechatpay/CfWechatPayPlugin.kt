/*
 * Bridges the cf_wechat_pay Flutter method channel to WechatPayPlugin. Both supported calls need
 * the application context that is captured when the engine attaches. pay:pay hands the call and
 * result to WechatPayPlugin.pay, and pay:isInstalled replies with a boolean. Without a context,
 * each of these two replies with its own error, and any other method name gets notImplemented.
 */
package app.wechatpay

import android.content.Context
import wxpay.PayLogger
import wxpay.WechatPayPlugin
import flutter.manifest.PayState
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

class CfWechatPayPlugin: FlutterPlugin, MethodCallHandler {
  /// The MethodChannel that will the communication between Flutter and native Android
  ///
  /// This local reference serves to register the plugin with the Flutter Engine and unregister it
  /// when the Flutter Engine is detached from the Activity
  private lateinit var channel: MethodChannel
  /**
   * Null until onAttachedToEngine runs; it keeps its value after detaching, since only the handler
   * is removed there.
   */
  private var appContext: Context? = null
  override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
    appContext = flutterPluginBinding.applicationContext
    channel = MethodChannel(flutterPluginBinding.binaryMessenger, "cf_wechat_pay")
    channel.setMethodCallHandler(this)
  }

  override fun onMethodCall(call: MethodCall, result: Result) {
    when (call.method) { "pay:pay" -> withAppContext(
        notNull = { context -> payWithContext(call, result, context) },
        onNull = { replyActivityNotAttached(result) },
    ) "pay:isInstalled" -> withAppContext(
        notNull = { context -> replyIsInstalled(result, context) },
        onNull = { replyContextNull(result) },
    ) else -> result.notImplemented() }
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    channel.setMethodCallHandler(null)
  }

  /**
   * Runs notNull with the stored context, or onNull when no context has been captured.
   */
  fun withAppContext(notNull: (Context) -> Unit, onNull: () -> Unit) {
    appContext?.let { notNull(it) } ?: onNull()
  }


  companion object PluginCompanion {
    private fun payWithContext(call: MethodCall, result: Result, context: Context) {
      WechatPayPlugin.pay(context, call, result)
    }

    private fun replyActivityNotAttached(result: Result) {
      // Replies with the error code error, and passes as details the map of a PayState with isOK
      // false and errorCode -100000.
      result.error(
        "error",
        "activity is not attach",
        PayState(
          isOK = false,
          errorCode = -100000,
          errorMessage = "activity is not attach",
        ).toMap()
      )
      PayLogger.info("CfAliPayPlugin mContext is null")
    }

    private fun replyIsInstalled(result: Result, context: Context) {
      result.success(WechatPayPlugin.isWechatInstalled(context))
    }

    private fun replyContextNull(result: Result) {
      // The details argument here is false, unlike the PayState map that pay:pay sends when the
      // context is missing.
      result.error("context is null", "", false)
    }
  }
}
