/*
 * Sends usage-module logs to CFBaseLogger at debug level under one fixed tag, and builds one-line
 * memory snapshots for a named stage. logMessage is the single sink: logException adds the
 * Android-formatted stack trace to the message, and logMemory reads the Java heap, native heap and
 * live thread figures, converts each with bytesToMb and logs them together.
 */
package app.usage.channel

import android.os.Debug
import android.util.Log
import top.brimetor.cf_base_log.CFBaseLogger

/**
 * usage 模块统一日志入口，集中 CFBaseLogger 与 Android Log 的输出。
 */
object AppUsageLog {
    private const val TAG = "appusage"

    /** 调试日志输出。 */
    @JvmStatic
    fun logMessage(message: String) {
        CFBaseLogger.getInstance().debugWithTag(TAG, message)
    }

    /** 输出附带堆栈的错误信息。 */
    @JvmStatic
    fun logException(message: String, throwable: Exception?) {
        CFBaseLogger.getInstance().debugWithTag(TAG, "$message\n${Log.getStackTraceString(throwable)}")
    }

    /** 内存观测集中输出，方便对比不同阶段的压力峰值。 */
    @JvmStatic
    fun logMemory(stage: String) {
        val runtime = Runtime.getRuntime()
        // Used Java heap is the heap reserved so far minus its free part, e.g. 64 MB total with 16
        // MB free gives 48 MB.
        val usedHeap = runtime.totalMemory() - runtime.freeMemory()
        val totalHeap = runtime.totalMemory()
        val maxHeap = runtime.maxMemory()
        val nativeHeap = Debug.getNativeHeapAllocatedSize()
        val nativeTotal = Debug.getNativeHeapSize()
        val nativeFree = Debug.getNativeHeapFreeSize()
        val threadCount = Thread.getAllStackTraces().size
        logMessage(
            "[mem][${stage}] javaUsed=${bytesToMb(usedHeap)}MB " +
                    "javaTotal=${bytesToMb(totalHeap)}MB " +
                    "javaMax=${bytesToMb(maxHeap)}MB " +
                    "nativeUsed=${bytesToMb(nativeHeap)}MB " +
                    "nativeTotal=${bytesToMb(nativeTotal)}MB " +
                    "nativeFree=${bytesToMb(nativeFree)}MB " +
                    "threads=$threadCount"
        )
    }

    /**
     * Integer division truncates at each step, e.g. 5,500,000 bytes gives 5371 and then 5, so
     * values under 1 MB print as 0.
     */
    @JvmStatic
    fun bytesToMb(bytes: Long): Long = bytes / 1024 / 1024
}
