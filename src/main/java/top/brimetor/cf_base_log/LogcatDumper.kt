/*
 * Runs logcat as a subprocess that writes recent lines to a file, with a variant that bounds the
 * wait.
 */
package top.brimetor.cf_base_log

import java.util.concurrent.Callable
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit

object LogcatDumper {
     // writes the last 5000 logcat lines to path and returns the exit code.
     fun dumpLogcat(path: String): Int = Runtime.getRuntime().exec("logcat -t 5000 -f $path").waitFor()

     fun dumpLogcatWithTimeout(path: String, timeoutMillis: Long): Int? {
        try {
            val task = FutureTask(Callable {
                dumpLogcat(path)
            })
            Thread(task).start()
            // On timeout get throws and null is returned, but the thread and the logcat process
            // keep running.
            return task.get(timeoutMillis, TimeUnit.MILLISECONDS)
        } catch (e: Throwable) {
        }
        return null
    }
}
