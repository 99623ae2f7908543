// Stand-in for the Flutter embedding's io.flutter.plugin.common.FlutterException.
package io.flutter.plugin.common;

/** An error envelope as decoded by a {@link MethodCodec}. */
public class FlutterException extends RuntimeException {
    public final String code;
    public final Object details;

    public FlutterException(String code, String message, Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }
}
