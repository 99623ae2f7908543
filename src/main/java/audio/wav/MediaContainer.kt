package audio.wav

import android.media.MediaCodec
import android.media.MediaFormat
import android.system.ErrnoException
import java.io.IOException
import java.nio.ByteBuffer

/**
 * Common interface for writing encoded samples, either through a MediaMuxer or as a raw ADTS
 * stream.
 */
interface MediaContainer {
  /**
   * Stops the container and releases any system resources associated with it. The container
   * will stop automatically if required. See [stop] for details.
   */
  public fun release()

  /** Signals that all tracks have been added, and prepares the container subsystems. */
  @Throws(ErrnoException::class, IOException::class)
  public fun start()

  /** Prevents further frames being written to the container. */
  public fun stop()

  /** Returns `true` if this container type can be streamed. */
  public fun isStreamable(): Boolean

  /** Add a track with the specified format, returning the track index. */
  public fun addTrack(format: MediaFormat): Int

  /** Creates a complete sample frame for this container. */
  public fun createFrame(
    trackIndex: Int,
    byteBuf: ByteBuffer,
    bufferInfo: MediaCodec.BufferInfo,
  ): ByteArray

  /** Writes a frame to the container. See [createFrame] to get an opportunity to wrap the frame. */
  @Throws(ErrnoException::class, IOException::class)
  public fun writeSampleData(
    trackIndex: Int,
    byteBuf: ByteBuffer,
    bufferInfo: MediaCodec.BufferInfo,
  )
}
