/*
 * Builds NpsPlatformWebView instances for Dart's "nps_viewer/webview" requests, pairing each with
 * the SessionRecord that prepareSession stored under the creation params' sessionId.
 */
package brareren

import android.content.Context
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory
import top.brimetor.brareren.nps_viewer.NpsPlatformWebView

class NpsWebViewFactory(
  private val plugin: BrareRenPlugin,
  private val messenger: BinaryMessenger,
) : PlatformViewFactory(StandardMessageCodec.INSTANCE) {

  override fun create(context: Context, viewId: Int, args: Any?): PlatformView {
    // Decoded by StandardMessageCodec; non-map params or a missing sessionId throw
    // IllegalArgumentException.
    val creationParams = args as? Map<String, Any?>
    val sessionId = creationParams?.get("sessionId")?.toString()
      ?: throw IllegalArgumentException("sessionId is required.")
    // Fails if Dart has not called prepareSession for this id first.
    val session = plugin.getSession(sessionId)
    return NpsPlatformWebView(
      context = context,
      plugin = plugin,
      session = session,
    )
  }
}
