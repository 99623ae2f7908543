/*
 * Connects the Flutter "cf_apm" method channel to the crash SDK. Attaching registers this handler
 * and keeps the application context; detaching removes the handler and drops the context. Incoming
 * calls can trigger a test Java or native crash, or pass a Dart error, with its whole MethodCall,
 * to CrashReporter.
 */
package app.apm

import android.content.Context
import crashreport.CrashReporter
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import top.brimetor.cf_apm.crash.CrashSdk

class CfApmPlugin : FlutterPlugin, MethodCallHandler {
    //android和flutter之间的通道
    private lateinit var methodChannel: MethodChannel
    //全局上下文,在onAttachedToEngine中被赋值为application的上下文
    private var appContext: Context? = null

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        /**定义通道*/
        methodChannel = MethodChannel(flutterPluginBinding.binaryMessenger, "cf_apm")

        methodChannel.setMethodCallHandler(this)
        appContext = flutterPluginBinding.applicationContext
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        methodChannel.setMethodCallHandler(null)
        appContext = null
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "testJavaCrash" -> {
                CrashSdk.testJavaCrash(true)
                result.success(true)
                return
            }
            "testNativeCrash" -> {
                CrashSdk.testNativeCrash(false)
                result.success(true)
                return
            }
            "reportError" -> {
                // The context is copied to a local so the null check and the use see the same
                // value. With no context the error is dropped, but the call still answers success.
                val ctx = appContext
                if (ctx != null) {
                    CrashReporter.reportDartException(ctx, call)
                }
                result.success(true)
                return
            }
            else -> {
                // An unknown method name answers notImplemented, which Dart receives as a
                // MissingPluginException.
                result.notImplemented()
            }
        }
    }

}
