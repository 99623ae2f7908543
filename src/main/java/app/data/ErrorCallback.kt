/*
 * Callback that receives an error as an integer code and message.
 */
package app.data

interface ErrorCallback {
    fun onError(code: Int, msg: String)
}
