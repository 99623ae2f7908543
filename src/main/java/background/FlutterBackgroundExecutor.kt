/*
 * Runs a separate background FlutterEngine that executes a registered Dart callback and exchanges
 * data with it over the "appUsage/background_channel" MethodChannel. startEngine creates the
 * engine on the main thread and installs a handler that waits for Dart to call "engineReady".
 * sendDataToFlutter blocks until that signal arrives (up to 10 seconds), then invokes "uploadData"
 * on the main thread and blocks for its reply (up to 30 seconds). dispose tears the engine down
 * and resets the ready flag and latch, so a later start/send cycle waits afresh. Engine and
 * channel are touched on the main thread, while callers block on latches from their own thread.
 */
package background

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.usage.UsageTaskPrefs
import app.usage.channel.AppUsageLog
import io.flutter.FlutterInjector
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.MethodChannel
import io.flutter.view.FlutterCallbackInformation
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 负责在独立 Isolate 中启动一个后台 FlutterEngine，用以执行上传逻辑。
 * 所有与 Engine 相关的创建/销毁操作都需要在主线程执行，因此统一封装调度。
 */
class FlutterBackgroundExecutor(private val context: Context) {

    private var flutterEngine: FlutterEngine? = null
    private var backgroundChannel: MethodChannel? = null
    /**
     * Set only by Dart's engineReady call and cleared in destroyEngine; checked before each
     * upload.
     */
    private val engineReady = AtomicBoolean(false)
    /**
     * Single use: once counted down it stays open, so destroyEngine replaces it with a fresh one
     * when it resets engineReady.
     */
    @Volatile
    private var readyLatch = CountDownLatch(1)
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * 创建并缓存一个独立的 [FlutterEngine]，用于在后台拉起 Dart 上传逻辑。
     *
     * 注意：
     * - 已存在 Engine 时直接跳过，避免重复初始化；
     * - Engine 在主线程创建（最长等待 15 秒）。
     */
    fun startEngine() {
        if (flutterEngine != null) {
            AppUsageLog.logMessage("startEngine skipped: flutterEngine already exists")
            return
        }
        val startTime = System.currentTimeMillis()
        AppUsageLog.logMemory("FlutterBackgroundExecutor.startEngine.start")

        val callbackHandle = UsageTaskPrefs.getCallbackHandle()
        AppUsageLog.logMessage("startEngine callbackHandle=$callbackHandle")
        // A zero handle is treated as unregistered and fails before any engine work starts.
        if (callbackHandle == 0L) {
            throw IllegalStateException("回调未注册，请先打开 App 一次")
        }

        val callbackInfo =
            FlutterCallbackInformation.lookupCallbackInformation(callbackHandle)
                ?: throw IllegalStateException("无法查找回调信息，handle: $callbackHandle")

        val flutterLoader = FlutterInjector.instance().flutterLoader()
        // Initialization starts on the calling thread; ensureInitializationComplete below blocks
        // on the main thread until it finishes.
        if (!flutterLoader.initialized()) {
            flutterLoader.startInitialization(context.applicationContext)
        }

        runOnMainThread(15) {
            flutterLoader.ensureInitializationComplete(context.applicationContext, null)

            // The false argument turns off automatic plugin registration, so the background engine
            // starts with no plugins attached.
            flutterEngine = FlutterEngine(context.applicationContext, null, false).also { engine ->
                backgroundChannel = MethodChannel(
                    engine.dartExecutor.binaryMessenger,
                    "appUsage/background_channel"
                ).apply {
                    // The handler is installed before the Dart callback runs, so the engineReady
                    // call cannot arrive with no listener.
                    setMethodCallHandler { call, result ->
                        when (call.method) {
                            "engineReady" -> {
                                AppUsageLog.logMessage("收到 Flutter 就绪信号")
                                engineReady.set(true)
                                // The flag is set before counting down, so a waiter released by
                                // the latch sees ready as true.
                                readyLatch.countDown()
                                result.success(null)
                            }

                            else -> result.notImplemented()
                        }
                    }
                }

                val callback = DartExecutor.DartCallback(
                    context.assets,
                    flutterLoader.findAppBundlePath(),
                    callbackInfo
                )

                // The engineReady call is handled on the main thread, so it can only be processed
                // after this block returns.
                engine.dartExecutor.executeDartCallback(callback)
                AppUsageLog.logMessage("FlutterEngine 已在主线程创建 engine=${engine.hashCode()}")
            }
        }

        val costMs = System.currentTimeMillis() - startTime
        AppUsageLog.logMessage("startEngine finished, cost=${costMs}ms")
        AppUsageLog.logMemory("FlutterBackgroundExecutor.startEngine.end")
    }

    /**
     * 通过 "uploadData" 方法将数据发送到后台 Flutter Engine。
     *
     * 执行说明：
     * - Engine 尚未就绪时会通过 [readyLatch] 阻塞等待，最长 10 秒；
     * - 通知 Dart 的调用在主线程执行，当前方法在调用线程阻塞等待返回，最长 30 秒。
     *
     * @param data 需要传给 Flutter 的参数映射
     * @return Flutter 返回的上传结果字符串（可空）
     */
    @Throws(InterruptedException::class)
    fun sendDataToFlutter(data: Map<String, Any>): String? {
        val requestStart = System.currentTimeMillis()
        // Used only for the log line; -1 means "data" is missing or not a list.
        val dataList = data["data"] as? List<*>
        AppUsageLog.logMessage("sendDataToFlutter start: dataSize=${dataList?.size ?: -1}")
        AppUsageLog.logMemory("FlutterBackgroundExecutor.sendDataToFlutter.start")
        if (!engineReady.get()) {
            AppUsageLog.logMessage("等待 Flutter Engine 就绪...")
            val waitStart = System.currentTimeMillis()
            // The await result is ignored; engineReady is re-checked next, so a timeout surfaces
            // as the exception below.
            readyLatch.await(10, TimeUnit.SECONDS)
            AppUsageLog.logMessage("等待 Flutter Engine 结束，cost=${System.currentTimeMillis() - waitStart}ms, ready=${engineReady.get()}")
        }
        if (!engineReady.get()) {
            throw IllegalStateException("Flutter Engine 启动超时")
        }
        var result: String? = null
        var error: String? = null
        // A fresh latch per call; every path in the posted block counts it down, and the await
        // gives this thread visibility of result and error.
        val latch = CountDownLatch(1)
        mainHandler.post {
            try {
                val channel = backgroundChannel
                // Null before startEngine has run or after destroyEngine has run.
                if (channel == null) {
                    error = "backgroundChannel 为 null"
                    latch.countDown()
                    return@post
                }
                channel.invokeMethod(
                    "uploadData",
                    data,
                    object : MethodChannel.Result {
                        override fun success(o: Any?) {
                            result = o as? String
                            latch.countDown()
                        }

                        override fun error(
                            errorCode: String,
                            errorMessage: String?,
                            errorDetails: Any?
                        ) {
                            error = "$errorCode: $errorMessage"
                            latch.countDown()
                        }

                        override fun notImplemented() {
                            error = "Flutter 未实现 uploadData"
                            latch.countDown()
                        }
                    }
                )
            } catch (e: Exception) {
                error = e.message
                latch.countDown()
            }
        }
        // On timeout the posted call is not cancelled, and its reply may still arrive later,
        // updating only these locals.
        if (!latch.await(30, TimeUnit.SECONDS)) {
            throw RuntimeException("Flutter 上传超时（30秒）")
        }
        // A channel error becomes a RuntimeException carrying the channel's code and message.
        error?.let { throw RuntimeException("Flutter 上传错误: $it") }
        AppUsageLog.logMessage("sendDataToFlutter finished, cost=${System.currentTimeMillis() - requestStart}ms")
        AppUsageLog.logMemory("FlutterBackgroundExecutor.sendDataToFlutter.end")
        return result
    }

    /**
     * 在主线程释放后台 FlutterEngine 与 Channel 资源（最长等待 5 秒）。
     */
    fun dispose() {
        val disposeStart = System.currentTimeMillis()
        runOnMainThread(5) {
            destroyEngine()
        }
        AppUsageLog.logMessage("dispose finished, cost=${System.currentTimeMillis() - disposeStart}ms")
        AppUsageLog.logMemory("FlutterBackgroundExecutor.dispose.end")
    }

    /**
     * 销毁 Engine 与 Channel，并重置就绪状态；异常只记录日志。
     */
    private fun destroyEngine() {
        try {
            backgroundChannel?.setMethodCallHandler(null)
            backgroundChannel = null
            val engine = flutterEngine
            engine?.destroy()
            flutterEngine = null
            engineReady.set(false)
            readyLatch = CountDownLatch(1)
            AppUsageLog.logMessage("FlutterEngine 已销毁")
        } catch (e: Exception) {
            AppUsageLog.logException("FlutterEngine 销毁异常", e)
        }
    }

    /**
     * 将一段逻辑切换到主线程执行，并在当前线程阻塞等待完成（超时或出错时抛出异常），方便同步调用链保持线性。
     */
    private fun runOnMainThread(timeoutSeconds: Long, callback: () -> Unit) {
        // Running directly on the main thread avoids posting to the looper and then blocking it,
        // which would always time out.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback()
            return
        }
        val latch = CountDownLatch(1)
        var error: Exception? = null
        // Only Exception is captured and rethrown below; the latch is released in finally either
        // way.
        mainHandler.post {
            try {
                callback()
            } catch (e: Exception) {
                error = e
            } finally {
                latch.countDown()
            }
        }
        if (!latch.await(timeoutSeconds, TimeUnit.SECONDS)) {
            throw RuntimeException("主线程执行超时（${timeoutSeconds}秒）")
        }
        // A callback failure is rethrown on the calling thread, so engine-creation errors in
        // startEngine reach its caller.
        error?.let { throw it }
    }
}
