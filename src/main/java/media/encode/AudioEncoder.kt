package media.encode

/**
 * Specifies the minimum functionality for an encoder based on [android.media.MediaCodec].
 */
interface AudioEncoder {
  /**
   * In MediaEncoder, chunks passed outside start and stop are dropped.
   */
  fun encode(bytes: ByteArray)
  fun start()
  fun stop()
}
