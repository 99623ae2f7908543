// Stand-in for the Flutter embedding's io.flutter.plugin.common.MethodChannel.
package io.flutter.plugin.common;

import android.util.Log;

import io.flutter.embedding.engine.dart.DartExecutor;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Method calls over a {@link BinaryMessenger}: each call is encoded by the channel's
 * {@link MethodCodec}, each result comes back as a success or error envelope, and an empty reply
 * means the method is not implemented.
 */
public class MethodChannel {
    private static final String TAG = "MethodChannel";

    private final BinaryMessenger messenger;
    private final String name;
    private final MethodCodec codec;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this(messenger, name, StandardMethodCodec.INSTANCE);
    }

    public MethodChannel(BinaryMessenger messenger, String name, MethodCodec codec) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
        if (messenger instanceof DartExecutor) {
            ((DartExecutor) messenger).recordChannelCodec(name, codec);
        }
    }

    public void invokeMethod(String method, Object arguments) {
        invokeMethod(method, arguments, null);
    }

    /** Calls {@code method} on the Dart side; {@code callback} (may be null) gets the result. */
    public void invokeMethod(String method, Object arguments, Result callback) {
        messenger.send(name, codec.encodeMethodCall(new MethodCall(method, arguments)),
                callback == null ? null : reply -> {
                    // A callback that throws is not caught here, unlike the real MethodChannel,
                    // which logs and drops such an exception.
                    if (reply == null) {
                        callback.notImplemented();
                        return;
                    }
                    Object value;
                    try {
                        value = codec.decodeEnvelope(reply);
                    } catch (FlutterException e) {
                        callback.error(e.code, e.getMessage(), e.details);
                        return;
                    }
                    callback.success(value);
                });
    }

    /**
     * Handles calls from the Dart side; null removes the handler. A handler that throws answers
     * with an "error" envelope holding the exception's message and stack trace.
     */
    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : (message, reply) -> {
            MethodCall call = codec.decodeMethodCall(message);
            ReplyResult result = new ReplyResult(reply);
            try {
                handler.onMethodCall(call, result);
            } catch (RuntimeException e) {
                Log.e(TAG + "#" + name, "Failed to handle method call " + call.method, e);
                if (result.replied.compareAndSet(false, true)) {
                    // The real channel sends the stack trace as its own field and leaves the
                    // details null; here the trace becomes the details.
                    reply.reply(codec.encodeErrorEnvelope(
                            "error", e.getMessage(), Log.getStackTraceString(e)));
                }
            }
        });
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    /** The outcome of one method call; exactly one of its methods is called, once. */
    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }

    private final class ReplyResult implements Result {
        final AtomicBoolean replied = new AtomicBoolean();
        private final BinaryMessenger.BinaryReply reply;

        ReplyResult(BinaryMessenger.BinaryReply reply) {
            this.reply = reply;
        }

        private void submit(ByteBuffer envelope) {
            if (!replied.compareAndSet(false, true)) {
                throw new IllegalStateException("Reply already submitted");
            }
            reply.reply(envelope);
        }

        @Override
        public void success(Object result) {
            submit(codec.encodeSuccessEnvelope(result));
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            submit(codec.encodeErrorEnvelope(errorCode, errorMessage, errorDetails));
        }

        @Override
        public void notImplemented() {
            submit(null);
        }
    }
}
