/*
 * Hosts a session's bundle in an Android WebView embedded as a Flutter platform view. Requests
 * under /nps/<sessionId>/ are served from the session's bundle directory. A JsMessageBridge is
 * exposed to page scripts as BrareRenNativeTransport, and a BrareRenBridge.postMessage wrapper
 * around it is injected after every finished page load. The view registers with the plugin when
 * built and unregisters on dispose.
 */
package top.brimetor.brareren.nps_viewer

import android.content.Context
import android.graphics.Color
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.webkit.WebViewAssetLoader
import androidx.webkit.WebViewClientCompat
import io.flutter.plugin.platform.PlatformView
import brareren.JsMessageBridge
import brareren.BrareRenPlugin
import brareren.SessionRecord

class NpsPlatformWebView(
  context: Context,
  private val plugin: BrareRenPlugin,
  private val session: SessionRecord,
) : PlatformView {
  private val webView = WebView(context)
  private var disposed = false

  init {
    val assetLoader =
      WebViewAssetLoader.Builder()
        .addPathHandler("/nps/${session.sessionId}/", NpsBundlePathHandler(session.bundleDir))
        .build()
    webView.settings.javaScriptEnabled = true
    webView.settings.domStorageEnabled = true
    // With file and content URLs disabled, local files reach the page only through the asset
    // loader path.
    webView.settings.allowFileAccess = false
    webView.settings.allowContentAccess = false
    webView.settings.cacheMode = WebSettings.LOAD_DEFAULT
    webView.setBackgroundColor(Color.TRANSPARENT)
    webView.webChromeClient = WebChromeClient()
    webView.addJavascriptInterface(
      JsMessageBridge(session.sessionId, plugin),
      "BrareRenNativeTransport",
    )
    webView.webViewClient =
      object : WebViewClientCompat() {
        override fun onPageFinished(view: WebView, url: String) {
          super.onPageFinished(view, url)
          // Injection runs on each finished load because a new page starts with fresh window
          // globals.
          this@NpsPlatformWebView.injectBridge()
        }

        override fun shouldInterceptRequest(
          view: WebView,
          request: WebResourceRequest,
        ): WebResourceResponse? = assetLoader.shouldInterceptRequest(request.url)
      }

    plugin.registerView(session.sessionId, this)
    webView.loadUrl(session.initialUrl)
  }

  override fun getView(): WebView = webView

  override fun dispose() {
    // The flag makes dispose idempotent, so the plugin is unregistered and the WebView destroyed
    // only once.
    if (disposed) {
      return
    }
    disposed = true
    plugin.unregisterView(session.sessionId)
    webView.removeJavascriptInterface("BrareRenNativeTransport")
    webView.stopLoading()
    webView.loadUrl("about:blank")
    webView.destroy()
  }

  fun injectBridge() {
    webView.evaluateJavascript(
      """
      (function() {
        window.BrareRenBridge = window.BrareRenBridge || {};
        if (typeof window.BrareRenBridge.postMessage !== 'function') {
          window.BrareRenBridge.postMessage = function(message) {
            if (window.BrareRenNativeTransport && typeof window.BrareRenNativeTransport.postMessage === 'function') {
              window.BrareRenNativeTransport.postMessage(String(message));
            }
          };
        }
      })();
      """.trimIndent(),
      null,
    )
  }
}
