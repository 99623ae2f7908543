// Stand-in for the record plugin's (record_android) container factory, obfuscated as j6 in the app.
package j6

import android.media.MediaCodec
import android.media.MediaFormat
import audio.wav.MediaContainer
import audio.wav.createFrame
import audio.wav.isStreamable
import audio.wav.openFile
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** Creates the container a recording is written to: a WAVE file of the encoder's PCM samples. */
class MuxerFactory {
  fun createMuxer(path: String): MediaContainer = WaveContainer(path)
}

/** 16-bit PCM in a RIFF/WAVE file: a 44-byte header, whose sizes are written at stop, then the samples. */
private class WaveContainer(private val path: String) : MediaContainer {
  private var file: RandomAccessFile? = null
  private var sampleRate = 0
  private var channels = 0

  override fun addTrack(format: MediaFormat): Int {
    sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE)
    channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT)
    return 0
  }

  override fun start() {
    file = openFile(this, path).apply { write(ByteArray(HEADER_SIZE)) }
  }

  override fun writeSampleData(trackIndex: Int, byteBuf: ByteBuffer, bufferInfo: MediaCodec.BufferInfo) {
    val bytes = ByteArray(bufferInfo.size)
    byteBuf.position(bufferInfo.offset)
    byteBuf.get(bytes)
    file?.write(bytes)
  }

  override fun stop() {
    val file = file ?: return
    val dataSize = (file.length() - HEADER_SIZE).toInt()
    val header = ByteBuffer.allocate(HEADER_SIZE).order(ByteOrder.LITTLE_ENDIAN)
      .put("RIFF".toByteArray()).putInt(36 + dataSize).put("WAVEfmt ".toByteArray())
      .putInt(16).putShort(1).putShort(channels.toShort()).putInt(sampleRate)
      .putInt(sampleRate * channels * 2).putShort((channels * 2).toShort()).putShort(16)
      .put("data".toByteArray()).putInt(dataSize)
    file.seek(0)
    file.write(header.array())
    file.close()
    this.file = null
  }

  override fun release() = stop()

  override fun isStreamable(): Boolean = isStreamable(this)

  override fun createFrame(trackIndex: Int, byteBuf: ByteBuffer, bufferInfo: MediaCodec.BufferInfo): ByteArray =
    createFrame(this, trackIndex, byteBuf, bufferInfo)

  companion object {
    const val HEADER_SIZE = 44
  }
}
