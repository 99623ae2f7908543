/*
 * Decides when the whole app moves between foreground and background and reports each switch over
 * a Flutter method channel: lifecycle_detector gets false on entering foreground and true on
 * entering background. Each started activity raises a counter and stores its identity hash, and
 * each stop lowers the counter only for a stored hash. When the counter reaches 1, the app counts
 * as foreground, the active time is marked, and a main-thread check runs every 3 seconds; when
 * that check finds the process not in the foreground, it subtracts the whole counter. All state
 * lives in the companion, and nothing is sent until attach supplies a channel.
 */
package app.lifecycle

import android.app.Activity
import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo
import android.content.Context
import android.os.Handler
import android.os.Looper
import io.flutter.plugin.common.MethodChannel
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.max
import top.brimetor.App
import top.brimetor.cf_base_log.CFBaseLogger

/**
 * 检测 APP 前后台状态：结合 onStart/onStop 计数与进程状态的延迟检测。
 */
class AppLifecycleDetector : ActivityCallbacksAdapter() {

    companion object LifecycleCallbacksFactory {
        private val instance: AppLifecycleDetector = AppLifecycleDetector()

        private val mainHandler = Handler(Looper.getMainLooper())
        private val isForeground = AtomicBoolean(false) // true：已切换到前台
        /**
         * Identity hashes of the activities counted as started; a stop whose hash is not here is
         * ignored, so an unmatched stop never lowers the counter.
         */
        private val activityHashes = mutableSetOf<String>()

        @Volatile
        private var startedCounter = 0 // 存在可见的 Activity 数量
        // 方法通道
        private var channel: MethodChannel? = null

        /**
         * Replaces any earlier channel and returns the same shared detector on every call.
         */
        fun attach(channel: MethodChannel): AppLifecycleDetector {
            this.channel = channel
            return instance
        }

        /*----------------   Handler   ----------------*/
        private var timeoutRunnable: Runnable? = null
    }

    override fun onActivityStarted(activity: Activity) {
        onActivityForeground(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        onAppBackground(
            "正常触发", 1,
            System.identityHashCode(activity).toString()
        )
    }

    /**
     * diff is 1 for a normal stop and the whole counter for the delayed check, which drops it to
     * zero in one step. For example, counter 2 gives 2 - 2 = 0. The delayed check passes the hash
     * of the activity that caused the foreground switch; if that activity has already stopped, its
     * hash is gone and the check only logs.
     */
    private fun onAppBackground(from: String, diff: Int, hash: String) {
        // 只处理已记录的 activity
        if (!activityHashes.contains(hash)) {
            CFBaseLogger.getInstance().log(
                "AppLifecycle",
                "非法的 activity 触发进后台 --> from=${from} hash=${hash}"
            )
            return
        }

        startedCounter -= diff
        startedCounter = max(0, startedCounter)
        activityHashes.remove(hash)
        CFBaseLogger.getInstance().log(
            "AppLifecycle",
            "appBackground --> from=${from} startedCounter=$startedCounter, isForeground=${isForeground.get()}"
        )
        // Both conditions are needed so the switch is reported once per foreground period.
        if (startedCounter == 0 && isForeground.get()) {
            onEnterBackground(from)
        }
    }

    /**
     * 进入后台
     *
     * @param from 触发来源
     */
    private fun onEnterBackground(from: String) {
        CFBaseLogger.getInstance().log(
            "AppLifecycle",
            "触发进入后台:$from, channel is: ${System.identityHashCode(channel)}"
        )
        isForeground.set(false)
        channel?.invokeMethod("lifecycle_detector", true)
        // Stops the repeating check; clearing the hashes afterwards makes later stops of
        // activities started earlier count as unknown.
        cancelTimeout()
        // 清空 activity 数据
        activityHashes.clear()
    }

    /**
     * activity 回到前台
     */
    private fun onActivityForeground(activity: Activity) {
        startedCounter++
        CFBaseLogger.getInstance().log(
            "AppLifecycle",
            "appForeground --> 当前 activity: ${activity.javaClass.simpleName}, startedCounter=$startedCounter, isForeground=${isForeground.get()}"
        )
        val hashCode = System.identityHashCode(activity).toString()
        activityHashes.add(hashCode)
        // Only the first start after a background period causes the switch; later starts only add
        // to the counter.
        if (startedCounter == 1 && !isForeground.get()) {
            onEnterForeground(hashCode)
        }
    }

    /**
     * 回到前台
     *
     * @param hashCode 当前处于栈顶的 activity 的 hash value
     */
    private fun onEnterForeground(hashCode: String) {
        CFBaseLogger.getInstance().log(
            "AppLifecycle",
            "触发进入前台 channel is: ${System.identityHashCode(channel)}"
        )
        isForeground.set(true)
        ActivityTimer.markActive()
        channel?.invokeMethod("lifecycle_detector", false)
        // 启动超时检测
        scheduleBackgroundCheck(App.instance, hashCode)
    }

    /**
     * First reads this process's own importance; if that is not foreground, it looks for a
     * foreground running process named after the package. A null or empty list counts as
     * background.
     */
    private fun isAppInForeground(context: Context): Boolean {
        // 使用辅助方式检测当前进程是否处于前台
        val appProcessInfo = RunningAppProcessInfo()
        ActivityManager.getMyMemoryState(appProcessInfo)
        if (appProcessInfo.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
            // 当前应用进程处于前台
            return true
        }

        // 遍历运行中的进程判断是否处于前台
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningProcesses = activityManager.runningAppProcesses ?: return false
        val packageName = context.packageName
        if (runningProcesses.isEmpty()) return false
        for (processInfo in runningProcesses) {
            if (processInfo.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                if (processInfo.processName == packageName) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * 调度后台检测
     */
    private fun scheduleBackgroundCheck(context: Context, hash: String) {
        // Removes any earlier check, so only one runnable is pending at a time.
        timeoutRunnable?.also {
            mainHandler.removeCallbacks(it)
        }
        timeoutRunnable = object : Runnable {
            override fun run() {
                // While the process stays foreground, the same runnable reposts itself every 3
                // seconds until cancelTimeout removes it.
                if (!isAppInForeground(context)) {
                    onAppBackground("延迟检测", startedCounter, hash)
                } else {
                    // 如果应用还在前台则继续遍历该 runnable
                    mainHandler.postDelayed(this, 3_000L)
                }
            }
        }
        mainHandler.postDelayed(timeoutRunnable!!, 3_000L)
    }

    /**
     * 取消超时检测
     */
    private fun cancelTimeout() {
        timeoutRunnable?.also {
            mainHandler.removeCallbacks(it)
        }
        timeoutRunnable = null
    }
}
