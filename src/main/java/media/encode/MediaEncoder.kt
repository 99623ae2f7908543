/*
 * Feeds raw audio byte chunks into a muxer and gives each chunk a presentation timestamp derived
 * from how many sample frames came before it. Calls to encode do nothing until start has added the
 * track and started the muxer, and again after stop. A streamable muxer turns each chunk into a
 * frame that goes to the listener; otherwise the muxer writes the chunk itself.
 */
package media.encode

import android.media.MediaCodec
import android.media.MediaFormat
import app.audio.RecordConfig
import audio.wav.MediaContainer
import j6.MuxerFactory
import java.nio.ByteBuffer

/**
 * MediaEncoder is a [AudioEncoder] implementation that specifies the minimum functionality
 * for an encoder based on [MediaCodec].
 */
class MediaEncoder(config: RecordConfig,
                   muxerFactory: MuxerFactory,
                   val format: MediaFormat,
                   private val listener: OutputListener) : AudioEncoder {
  private val bufferInfo = MediaCodec.BufferInfo()
  private var trackIndex = -1
  private var started = false
  private val muxer: MediaContainer
  private var sampleCount = 0L
  private val frameSize: Int
  private val sampleRate: Int

  override fun encode(bytes: ByteArray) {
    if (!started) {
      return
    }

    val inputBuffer: ByteBuffer = ByteBuffer.wrap(bytes)
    // Counts whole frames in this chunk, e.g. 4096 bytes with a frame size of 4 gives 1024.
    val sampleCount = inputBuffer.remaining() / frameSize
    bufferInfo.offset = inputBuffer.position()
    bufferInfo.size = inputBuffer.limit()
    // Uses the count from before this chunk, so the first chunk is stamped 0.
    bufferInfo.presentationTimeUs = presentationTimeUs

    if (muxer.isStreamable()) {
      listener.onEncoded(muxer.createFrame(trackIndex, inputBuffer, bufferInfo))
    } else {
      muxer.writeSampleData(trackIndex, inputBuffer, bufferInfo)
    }

    this.sampleCount += sampleCount
  }

  override fun start() {
    if (started) {
      return
    }

    // The track index comes from the muxer before it starts, and encode passes it with every
    // chunk.
    this.trackIndex = muxer.addTrack(format)
    muxer.start()
    this.started = true
  }

  override fun stop() {
    if (!started) {
      return
    }

    this.started = false
    muxer.stop()
  }

  // Time of the samples encoded so far, in microseconds.
  val presentationTimeUs: Long
    get() {
      // Multiplies before dividing to keep integer precision; 44100 frames at 44100 Hz gives
      // 1000000.
      return 1000000L * sampleCount / sampleRate
    }

  init {
    this.muxer = muxerFactory.createMuxer(config.outputPath)
    this.frameSize = format.getInteger("x-frame-size-in-bytes")
    this.sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE)
  }
}
