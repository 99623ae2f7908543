package app.mapper

import coil.request.Options
import java.nio.ByteBuffer

/** A [Mapper] that converts [ByteArray]s to [ByteBuffer]s. */
class ByteBufferMapper : Mapper<ByteArray, ByteBuffer> {

    /**
     * ByteBuffer.wrap shares the array, so later writes to data show through the buffer.
     */
    override fun map(data: ByteArray, options: Options) = ByteBuffer.wrap(data)
}
