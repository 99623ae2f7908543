/*
 * A process-wide singleton that stores the uptime when the app last became active and reports the
 * milliseconds passed since then.
 */
package app.lifecycle

import android.os.SystemClock
import java.util.concurrent.atomic.AtomicLong

/**
 * 前台计时器
 */
object ActivityTimer {

    private var lastActiveTime = AtomicLong(0)

    /**
     * 标记进入前台
     */
    fun markActive() {
        lastActiveTime.set(SystemClock.uptimeMillis())
    }

    fun getElapsedMillis(): Long {
        // Zero means markActive was never called, so no elapsed time is reported.
        if (lastActiveTime.get() == 0L) {
            return 0
        }
        return SystemClock.uptimeMillis() - lastActiveTime.get()
    }
}
