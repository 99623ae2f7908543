/*
 * Callback contract with separate notifications for token readiness and token failure.
 */
package app.callback

public interface TokenCallback {
    fun onTokenReady()
    fun onTokenError()
}
