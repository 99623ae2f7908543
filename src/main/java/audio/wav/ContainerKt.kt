/*
 * Top-level helpers used by MuxerContainer: isStreamable reports false for any container, and
 * openFile opens a path for reading and writing.
 */
package audio.wav

import android.media.MediaCodec
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.ByteBuffer

/** Creates a new [RandomAccessFile] with zero length. */
@Throws(IOException::class)
internal fun openFile(container: MediaContainer, path: String): RandomAccessFile {
  val raf = RandomAccessFile(path, "rw")
  // Truncating removes bytes left from an earlier file at the same path.
  raf.setLength(0L)
  return raf
}

internal fun isStreamable(container: MediaContainer): Boolean = false

internal fun createFrame(
  container: MediaContainer,
  trackIndex: Int,
  byteBuf: ByteBuffer,
  bufferInfo: MediaCodec.BufferInfo,
): ByteArray {
  throw NotImplementedError()
}
