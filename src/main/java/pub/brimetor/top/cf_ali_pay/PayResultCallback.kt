/*
 * Adapts a Flutter MethodChannel.Result to PayStateListener, always replying with success and the
 * PayState as a map.
 */
package pub.brimetor.top.cf_ali_pay

import io.flutter.plugin.common.MethodChannel
import flutter.manifest.PayState
import pay.PayStateListener

class PayResultCallback(private val result: MethodChannel.Result) : PayStateListener {

    override fun onPayState(payState: PayState) {
        result.success(payState.toMap())
    }

}
