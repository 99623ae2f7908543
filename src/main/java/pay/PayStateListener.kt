/*
 * Listener that receives a PayState value through onPayState.
 */
package pay

import flutter.manifest.PayState

interface PayStateListener {
    fun onPayState(payState: PayState)
}
