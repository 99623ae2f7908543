package unnamed

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.StandardMessageCodec

/**
 * Interface for Native-side API (Kotlin handles these calls)
 * Called from Flutter.
 */
interface ScreenshotNtvApi {
  /**
   * Takes a screenshot.
   */
  fun takeScreenshot()

  companion object {
    /** The codec used by ScreenshotNtvApi. */
    val codec: MessageCodec<Any?> by lazy {
      StandardMessageCodec()
    }
    /** Sets up an instance of `ScreenshotNtvApi` to handle messages through the `binaryMessenger`. */
    @Suppress("UNCHECKED_CAST")
    fun setUp(binaryMessenger: BinaryMessenger, api: ScreenshotNtvApi?) {
      // The name must match the Dart side exactly, or calls never reach this handler.
      val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.com.exampledev.screenshot_ntv.ScreenshotNtvApi.takeScreenshot", codec)
      if (api != null) {
        channel.setMessageHandler { _, reply ->
          val wrapped: List<Any?> = try {
            api.takeScreenshot()
            // Success is a one-element list holding null.
            listOf(null)
          } catch (exception: Throwable) {
            // Any Throwable is turned into an error reply, so none escapes into the messenger.
            AppConfig.wrapError(exception)
          }
          reply.reply(wrapped)
        }
      } else {
        // A null api removes the handler and unregisters the channel.
        channel.setMessageHandler(null)
      }
    }
  }
}
