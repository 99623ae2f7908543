/*
 * Wraps a Flutter method-channel result so that replies can be sent from any thread, since each
 * reply is posted to the main looper through one shared Handler.
 */
package imaging

import android.os.Handler
import android.os.Looper
import io.flutter.plugin.common.MethodChannel

class PendingResult(var result: MethodChannel.Result?) {
    fun notImplemented() {
        val pending = this
        mainHandler.post {
            pending.result?.notImplemented()
        }
    }

    fun success(any: Any?) {
        // The result is cleared before posting, so a later success or error finds null and sends
        // nothing.
        val result = this.result
        this.result = null
        mainHandler.post {
            result?.success(any)
        }
    }

    fun error(code: String, message: String? = null, any: Any? = null) {
        val result = this.result
        this.result = null
        mainHandler.post {
            result?.error(code, message, any)
        }
    }

    companion object {
        private val mainHandler: Handler = Handler(Looper.getMainLooper())
    }
}
