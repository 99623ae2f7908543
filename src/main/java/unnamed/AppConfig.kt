/*
 * Error helpers shared by the Pigeon host code.
 */
package unnamed

import android.util.Log

/**
 * Helpers the Pigeon channels share: how an exception travels to Dart as an error reply, and the
 * error a send reports when no Dart handler answers.
 */
object AppConfig {
  /** code, message and details, the list form Dart reads as a PlatformException. */
  fun wrapError(exception: Throwable): List<Any?> {
    // A FlutterError keeps its own code, message and details. For example,
    // IllegalStateException("x") gives code "IllegalStateException", message
    // "java.lang.IllegalStateException: x", and its cause and stack trace as details.
    return if (exception is FlutterError) {
      listOf(exception.code, exception.message, exception.details)
    } else {
      listOf(
        exception.javaClass.simpleName,
        exception.toString(),
        "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception)
      )
    }
  }

  fun createConnectionError(channelName: String): FlutterError {
    // details is an empty string, not null.
    return FlutterError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")
  }
}
