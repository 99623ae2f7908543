/*
 * Sends frame bytes to Dart on a fixed channel name and turns the reply into a Kotlin Result for
 * the callback.
 */
package unnamed

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.StandardMessageCodec

/**
 * Interface for Flutter-side API (Flutter redirects these calls to Dart code)
 * Called from Kotlin.
 */
class ScreenshotNtvFlutterListener(private val binaryMessenger: BinaryMessenger) {
  companion object {
    /** The codec used by ScreenshotNtvFlutterListener. */
    val codec: MessageCodec<Any?> by lazy {
      StandardMessageCodec()
    }
  }
  fun takeResultScreenshot(frameArg: ByteArray?, callback: (Result<Unit>) -> Unit)
{
    // The suffix is empty, so the channel name is used exactly as written.
    val separatedMessageChannelSuffix = ""
    val channelName = "dev.flutter.pigeon.com.exampledev.screenshot_ntv.ScreenshotNtvFlutterListener.takeResultScreenshot$separatedMessageChannelSuffix"
    val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
    channel.send(listOf(frameArg)) {
      // A list reply with more than one element is read as code, message and details and becomes a
      // FlutterError. A shorter list means success. A reply that is not a list, such as null,
      // becomes a connection error.
      if (it is List<*>) {
        if (it.size > 1) {
          callback(Result.failure(FlutterError(it[0] as String, it[1] as String, it[2] as String?)))
        } else {
          callback(Result.success(Unit))
        }
      } else {
        callback(Result.failure(AppConfig.createConnectionError(channelName)))
      } 
    }
  }
}
