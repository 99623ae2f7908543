/*
 * Forwards tagged messages to the CFBaseLogger singleton as "tag:message"; debug messages go out
 * at info level, and errors append the throwable's message after " : ".
 */
package app.settings

import android.content.Context
import top.brimetor.cf_base_log.CFBaseLogger

/**
 * 统一日志工具 — 将日志输出到 CFBaseLogger。
 *
 * 使用方法：
 *   AppLogger.logDebug("MainActivity", "引数 $x")
 *   AppLogger.logError("MainActivity", "初期化失敗", e)
 */
object AppLogger {
    /**
     * The body is empty, so logging works whether or not this is called.
     */
    fun init(context: Context, currentProcessName: String) {}

    fun logDebug(tag: String, message: String) {
        val t = "$tag:$message"
        CFBaseLogger.getInstance().logInfo(t)
    }

    fun logError(tag: String, msg: String, throwable: Throwable) {
        val t = "$tag:$msg"
        CFBaseLogger.getInstance().logError(tag, t + " : " + throwable.message)
    }
}
