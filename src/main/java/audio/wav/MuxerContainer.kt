/*
 * Adapts MediaMuxer to MediaContainer, using a started flag to make start and stop idempotent and
 * to drop samples written outside that window; streamability and frame wrapping are delegated to
 * top-level helpers.
 */
package audio.wav

import android.media.MediaCodec
import android.media.MediaFormat
import android.media.MediaMuxer
import java.io.IOException
import java.nio.ByteBuffer

class MuxerContainer @Throws(IOException::class) constructor(path: String, containerFormat: Int) :
  MediaContainer {
  internal var started: Boolean = false
  private val muxer = MediaMuxer(path, containerFormat)

  override fun release() {
    muxer.release()
    started = false
  }

  override fun start() {
    // Returning early avoids a second MediaMuxer.start call, which the muxer rejects.
    if (started) return
    muxer.start()
    started = true
  }

  override fun stop() {
    if (!started) return
    muxer.stop()
    started = false
  }

  override fun isStreamable(): Boolean {
    return isStreamable(this)
  }

  override fun addTrack(mediaFormat: MediaFormat): Int {
    return muxer.addTrack(mediaFormat)
  }

  override fun createFrame(
    trackIndex: Int,
    byteBuf: ByteBuffer,
    bufferInfo: MediaCodec.BufferInfo,
  ): ByteArray {
    return createFrame(this, trackIndex, byteBuf, bufferInfo)
  }

  override fun writeSampleData(
    trackIndex: Int,
    byteBuf: ByteBuffer,
    bufferInfo: MediaCodec.BufferInfo,
  ) {
    // Unlike AdtsContainer, writes before start or after stop are ignored instead of throwing.
    if (!started) {
      return
    }
    muxer.writeSampleData(trackIndex, byteBuf, bufferInfo)
  }
}
