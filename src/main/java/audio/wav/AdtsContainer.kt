package audio.wav

import android.media.MediaCodec
import android.media.MediaFormat
import java.nio.ByteBuffer

/**
 * Writes a single AAC track as raw ADTS frames. Each frame is prefixed with a 7-byte ADTS
 * header carrying the profile, sample rate index, channel count and frame length.
 */
class AdtsContainer(
  private val sampleRate: Int,
  private val channels: Int,
  private val profile: Int,
) : MediaContainer {
  internal var started: Boolean = false
  private val sampleRates: IntArray = intArrayOf(
    96000,
    88200,
    64000,
    48000,
    44100,
    32000,
    24000,
    22050,
    16000,
    12000,
    11025,
    8000,
  )

  // ADTS containers can only have one track, and won't accept any track information anyway.
  private var addedTrack = -1

  override fun release() {
    // stop throws when the container is not started, so the check lets release be called
    // repeatedly.
    if (started) stop()
  }

  override fun start() {
    // Unlike MuxerContainer, starting or stopping twice is an error here.
    if (started) throw IllegalStateException("Container already started")
    started = true
  }

  override fun stop() {
    if (!started) throw IllegalStateException("Container not started")
    started = false
  }

  override fun isStreamable(): Boolean {
    return true
  }

  override fun addTrack(mediaFormat: MediaFormat): Int {
    if (started) throw IllegalStateException("Container already started")
    if (addedTrack != -1) {
      throw IllegalStateException("Track already added")
    }
    // The single track always gets index 0, and can only be added before start.
    addedTrack = 0
    return 0
  }

  override fun createFrame(
    trackIndex: Int,
    byteBuf: ByteBuffer,
    bufferInfo: MediaCodec.BufferInfo,
  ): ByteArray {
    val adtsHeaderBuf: ByteArray = adtsHeader(bufferInfo.size)
    val buf = ByteArray(bufferInfo.size)
    byteBuf.get(buf, bufferInfo.offset, bufferInfo.size)
    return adtsHeaderBuf + buf
  }

  override fun writeSampleData(
    trackIndex: Int,
    byteBuf: ByteBuffer,
    bufferInfo: MediaCodec.BufferInfo,
  ) {
    if (!started) {
      throw IllegalStateException("Container not started")
    }
    if (addedTrack < 0) throw IllegalStateException("No track has been added")
    if (addedTrack != trackIndex) throw IllegalStateException("Invalid track: $trackIndex")
  }

  internal fun adtsHeader(bufferLen: Int): ByteArray {
    // The 13-bit frame length includes the 7-byte header and is split 2/8/3 bits over octets 3 to
    // 5. For example, a 100-byte payload gives 107, stored as 0, 13 and (3 shl 5) + 0x1f.
    val frameLength = bufferLen + 7
    val sampleRateIndex = getSampleRateIndex(sampleRate)

    // The header fields are packed across byte boundaries, so each octet is assembled from
    // the shifted bits of the fields it holds.
    val octets = intArrayOf(
      0xff,
      0xf9,
      // Profile, sample rate index, high bit of the channel count.
      ((profile - 1) shl 6) + (sampleRateIndex shl 2) + (channels shr 2),
      ((channels and 3) shl 6) + (frameLength shr 11),
      (frameLength and 0x7ff) shr 3,
      ((frameLength and 7) shl 5) + 0x1f,
      0xfc,
    )
    // toByte keeps the low 8 bits, so values above 127 become negative bytes with the same bit
    // pattern.
    return octets.map { it.toByte() }.toByteArray()
  }

  internal fun getSampleRateIndex(targetSampleRate: Int): Int {
    // A rate's position in this table is the index written into the header. A rate not in the
    // table returns -1.
    return sampleRates.indexOf(targetSampleRate)
  }
}
