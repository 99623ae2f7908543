/*
 * Answers from a single snapshot of the running app processes. Only exact IMPORTANCE_FOREGROUND
 * counts, so a visible process or a foreground-service process reads as background.
 */
package galvotec

import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo
import android.content.Context

internal object ForegroundChecker {
    /**
     * True when the process named processName runs with foreground importance; a process that is
     * not listed counts as background.
     */
    fun isForeground(context: Context, processName: String): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // orEmpty turns a null list into an empty one, which then gives false.
        return manager.runningAppProcesses.orEmpty().any {
            it.processName == processName && it.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        }
    }
}
