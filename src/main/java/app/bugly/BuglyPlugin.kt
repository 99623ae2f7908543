/*
 * Bridges a Flutter method channel named "cf_bugly" to BuglyReporter. onAttachedToEngine keeps the
 * application context and registers this object as handler, onMethodCall matches each method name
 * and forwards its map arguments, and onDetachedFromEngine unregisters it. The context is needed
 * by the init call, so attach must come first.
 */
package app.bugly

import android.content.Context
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * @name: BuglyPlugin
 * @description: 通过方法通道暴露 Bugly 初始化、用户设置与异常上报能力。
 */
class BuglyPlugin : FlutterPlugin, MethodChannel.MethodCallHandler {
    private lateinit var mContext: Context
    private var channel: MethodChannel? = null

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        mContext = flutterPluginBinding.applicationContext
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "cf_bugly")
        channel?.setMethodCallHandler(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel?.setMethodCallHandler(null)
        channel = null
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method == "bugly:init") {
            // Arguments must be a map; the casts below throw if appId, deviceId or debugMode is
            // missing or of another type, and then no success is sent.
            val args = call.arguments as Map<*, *>
            val appId = args["appId"]
            val deviceId = args["deviceId"]
            val debugMode = args["debugMode"]
            BuglyReporter.init(
                context = mContext,
                appId = appId as String,
                deviceId = deviceId as String,
                debugMode = debugMode as Boolean
            )
            result.success(true)
            return
        }
        if (call.method == "bugly:setUserId") {
            val args = call.arguments as Map<*, *>
            BuglyReporter.setUserId(args["userId"] as String)
            result.success(true)
            return
        }
        if (call.method == "bugly:submitFlutterException") {
            val args = call.arguments as Map<*, *>
            // toString turns a missing key into the text "null", which still passes the emptiness
            // check in reportFlutterException.
            val crashTitle = args["crash_message"].toString()
            val crashDetail = args["crash_detail"].toString()
            BuglyReporter.reportFlutterException(crashTitle, crashDetail)
            result.success(true)
            return
        }
        if (call.method == "bugly:fakeItemCrash") {
            // 访问空列表的下标 1，触发越界异常。
            val items = emptyList<Int>()
            // Throws before the notImplemented call below is reached.
            println(items[1])
        }
        result.notImplemented()
    }
}
