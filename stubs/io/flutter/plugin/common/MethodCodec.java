// Stand-in for the Flutter embedding's io.flutter.plugin.common.MethodCodec.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

/**
 * Turns method calls and their results into bytes and back. A result travels in an envelope that
 * is either a success value or an error (code, message, details).
 */
public interface MethodCodec {
    ByteBuffer encodeMethodCall(MethodCall methodCall);

    MethodCall decodeMethodCall(ByteBuffer methodCall);

    ByteBuffer encodeSuccessEnvelope(Object result);

    /**
     * The real MethodCodec also declares encodeErrorEnvelopeWithStacktrace.
     */
    ByteBuffer encodeErrorEnvelope(String errorCode, String errorMessage, Object errorDetails);

    /** Returns the success value, or throws {@link FlutterException} for an error envelope. */
    Object decodeEnvelope(ByteBuffer envelope);
}
