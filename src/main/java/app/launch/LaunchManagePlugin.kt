/*
 * Connects Android launch intents and native startup tasks to the Flutter "cf_launch_manage"
 * channel. Tasks given to schedule before Dart sends "initOK" wait in the shared companion list
 * and run in order when it arrives; after that they run at once. The URL of the attaching or new
 * intent is stored as route and sent as "launchFromURL" once initialized, and only if it contains
 * the scheme from initOK. The initialized flag is static, so all plugin instances share it, and a
 * full activity detach resets it.
 */
package app.launch

import android.content.Intent
import android.text.TextUtils
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry
import top.brimetor.cf_base_log.CFBaseLogger

/**
 *
 * 事件分发插件，缓存的任务和初始化标识放在静态对象里进行传递
 *
 */
class LaunchManagePlugin : FlutterPlugin, MethodChannel.MethodCallHandler, PluginRegistry.NewIntentListener,
    ActivityAware {

    // 通信通道
    private lateinit var channel: MethodChannel

    // 当前绑定的 Activity
    private var binding: ActivityPluginBinding? = null

    // 应用 scheme 标识
    private var scheme: String = ""

    // 应用跳转路由
    private var route: String = ""

    /**
     * Kept in the companion so schedule works without a plugin instance and all instances share
     * one queue and flag.
     */
    companion object {
        // 当前的任务列表
        val pendingTasks = mutableListOf<ItemTask>()

        // 当前的初始化标识
        var initialized = false

        /**
         * 执行相关任务
         */
        fun schedule(taskName: String, itemTask: ItemTask) {
            // A queued task runs only when onMethodCall drains pendingTasks; otherwise execute is
            // called directly on the caller's thread.
            if (initialized) {
                // 初始化完成了, 立即执行任务
                itemTask.task.execute(itemTask.options);
                CFBaseLogger.getInstance().log("cf_launch_manage", "直接执行任务：${taskName}")
            } else {
                // 初始化未完成, 缓存到队列
                pendingTasks.add(itemTask)
            }
        }

    }

    /**
     * With no intent data the template yields the text "null", which becomes route and is dropped
     * by launchRoute unless it contains the scheme.
     */
    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        this.binding = binding
        binding.addOnNewIntentListener(this)
        // 取得最初的路由回调,可以在初始化完成后自动跳转到这个位置
        handleUrl("${binding.activity.intent.data}")
    }

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "cf_launch_manage")
        channel.setMethodCallHandler(this)
    }

    override fun onDetachedFromActivity() {
        this.binding?.removeOnNewIntentListener(this)
        // Later schedule calls queue again until Dart resends initOK; the config-change detach
        // below leaves the flag set.
        initialized = false
    }

    override fun onDetachedFromActivityForConfigChanges() {
        this.binding?.removeOnNewIntentListener(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method == "initOK") {
            // 重复调用，直接返回
            if (initialized) {
                result.success(mapOf("loc" to false))
                return
            }
            // A missing "scheme" key becomes the text "null" through the template.
            val argument = call.arguments as Map<String, Any>
            scheme = "${argument["scheme"]}"
            initialized = true
            // Tasks run in the order queued, before the stored route is launched.
            for (element in pendingTasks) {
                element.task.execute(element.options)
            }
            pendingTasks.clear()
            launchRoute()
            result.success(mapOf("loc" to false))
        } else {
            result.notImplemented()
        }
    }

    override fun onNewIntent(intent: Intent): Boolean {
        if (!initialized) {
            return false
        }
        handleUrl("${intent.data}")
        // True (consumed) only when the intent carries data; before init it returns false and
        // nothing is stored.
        return !TextUtils.isEmpty(intent.data?.toString())
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        this.binding = binding
        binding.addOnNewIntentListener(this)
    }

    /**
     * 处理url的调起逻辑
     */
    fun launchRoute() {
        if (TextUtils.isEmpty(scheme)) {
            CFBaseLogger.getInstance().log("cf_launch_manage", "没有解析出 scheme 标识~~~")
            return
        }
        if (TextUtils.isEmpty(route)) {
            CFBaseLogger.getInstance().log("cf_launch_manage", "拿不到目标 scheme 路由~~~")
            return
        }

        if (!route.contains(scheme)) {
            CFBaseLogger.getInstance().log("cf_launch_manage", "非法的 scheme 路由~~~, " + "标识：" + scheme + ", 路由：" + route)
            return
        }
        channel.invokeMethod("launchFromURL", route)
    }

    /**
     * 处理事件
     */
    fun handleUrl(url: String) {
        // Only the latest URL is kept; before init it waits for launchRoute in initOK.
        route = url
        if (initialized) {
            // 已经初始化过了, 直接发url出去
            launchRoute()
        }
    }
}
