/*
 * Extends Flutter's standard codec with two custom types, ToggleMessage and IsEnabledMessage. Each
 * one is written as a one-byte tag followed by its fields encoded as a standard list. Reading and
 * writing must agree on the tags, and any other type falls through to the standard codec.
 */
package unnamed

import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

class ExtendedMessageCodec : StandardMessageCodec() {

    override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
        // Custom type tags 0x81 and 0x82 arrive as signed bytes
        return when (type) {
            // If the payload is not a list, the safe cast yields null and the value decodes as
            // null.
            0x81.toByte() -> (readValue(buffer) as? List<Any?>)?.let { ToggleMessage.fromList(it) }
            0x82.toByte() -> (readValue(buffer) as? List<Any?>)?.let { IsEnabledMessage.fromList(it) }
            else -> super.readValueOfType(type, buffer)
        }
    }

    override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
        when (value) {
            is ToggleMessage -> {
                stream.write(0x81)
                // The fields are written recursively as a list, which readValue turns back into
                // the List that fromList expects.
                writeValue(stream, value.toList())
            }
            is IsEnabledMessage -> {
                stream.write(0x82)
                writeValue(stream, value.toList())
            }
            else -> super.writeValue(stream, value)
        }
    }
}
