/*
 * Receives a payment result as a string-to-string map.
 */
package pay

interface PayResultCallback {
    fun onPayResult(resultMap: Map<String, String>)
}
