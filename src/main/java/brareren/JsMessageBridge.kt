/*
 * Exposes postMessage to page JavaScript and forwards each message, tagged with this bridge's
 * session id, to the plugin's event stream.
 */
package brareren

import android.webkit.JavascriptInterface

class JsMessageBridge(private val sessionId: String, private val plugin: BrareRenPlugin) {
    @JavascriptInterface
    fun postMessage(message: String) {
        plugin.dispatchEvent(
            sessionId = sessionId,
            rawJson = message,
        )
    }
}
