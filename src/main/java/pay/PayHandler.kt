/*
 * Delivers messages on the given looper to a weakly held callback as string maps.
 */
package pay

import android.os.Handler
import android.os.Looper
import android.os.Message
import java.lang.ref.WeakReference

class PayHandler(payCallback: PayResultCallback, looper: Looper) : Handler(looper) {
    var callbackRef: WeakReference<PayResultCallback> = WeakReference(payCallback)

    override fun handleMessage(msg: Message) {
        // Dropped when obj is null or the callback was collected.
        msg.obj?.also { it ->
            callbackRef.get()?.also {
                it.onPayResult(msg.obj as Map<String, String>)
            }
        }
    }
}
