/*
 * Sends Koin log output to Android Logcat under the fixed tag "[Koin]", mapping each Koin level to
 * the matching Log priority.
 */
package branoro

import android.util.Log
import app.koin.logger.AbstractLogger
import org.koin.core.logger.Level

class AndroidKoinLogger(level: Level) : AbstractLogger(level) {
    override fun display(level: Level, msg: String) {
        when (level) {
            Level.DEBUG -> {
                Log.d("[Koin]", msg)
            }

            Level.INFO -> {
                Log.i("[Koin]", msg)
            }

            Level.WARNING -> {
                Log.w("[Koin]", msg)
            }

            Level.ERROR -> {
                Log.e("[Koin]", msg)
            }

            else -> {
                Log.e("[Koin]", msg)
            }
        }

    }

}
