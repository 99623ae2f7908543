// Stand-in for the Flutter embedding's io.flutter.plugin.common.EventChannel.
package io.flutter.plugin.common;

import android.util.Log;

import io.flutter.embedding.engine.dart.DartExecutor;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A stream of events to the Dart side. The Dart side starts and stops it with the method calls
 * "listen" and "cancel" on the channel; each event goes out as a success or error envelope, and an
 * empty message ends the stream.
 */
public final class EventChannel {
    private static final String TAG = "EventChannel";

    private final BinaryMessenger messenger;
    private final String name;
    /**
     * Always the standard method codec here; the real EventChannel also takes a codec in its
     * constructor.
     */
    private final MethodCodec codec = StandardMethodCodec.INSTANCE;

    public EventChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
        if (messenger instanceof DartExecutor) {
            ((DartExecutor) messenger).recordChannelCodec(name, codec);
        }
    }

    /** Serves "listen" and "cancel" with {@code handler}; null removes it. */
    public void setStreamHandler(StreamHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : new StreamRequests(handler));
    }

    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    public interface EventSink {
        void success(Object event);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void endOfStream();
    }

    private final class StreamRequests implements BinaryMessenger.BinaryMessageHandler {
        private final StreamHandler handler;
        private final AtomicReference<Sink> activeSink = new AtomicReference<>();

        StreamRequests(StreamHandler handler) {
            this.handler = handler;
        }

        @Override
        public void onMessage(ByteBuffer message, BinaryMessenger.BinaryReply reply) {
            MethodCall call = codec.decodeMethodCall(message);
            if (call.method.equals("listen")) {
                onListen(call.arguments, reply);
            } else if (call.method.equals("cancel")) {
                onCancel(call.arguments, reply);
            } else {
                reply.reply(null);
            }
        }

        /** A second "listen" cancels the stream that is running and starts a new one. */
        private void onListen(Object arguments, BinaryMessenger.BinaryReply reply) {
            Sink sink = new Sink(this);
            if (activeSink.getAndSet(sink) != null) {
                try {
                    handler.onCancel(null);
                } catch (RuntimeException e) {
                    Log.e(TAG + "#" + name, "Failed to close existing event stream", e);
                }
            }
            try {
                handler.onListen(arguments, sink);
                reply.reply(codec.encodeSuccessEnvelope(null));
            } catch (RuntimeException e) {
                activeSink.set(null);
                Log.e(TAG + "#" + name, "Failed to open event stream", e);
                reply.reply(codec.encodeErrorEnvelope("error", e.getMessage(), null));
            }
        }

        private void onCancel(Object arguments, BinaryMessenger.BinaryReply reply) {
            if (activeSink.getAndSet(null) == null) {
                reply.reply(codec.encodeErrorEnvelope("error", "No active stream to cancel", null));
                return;
            }
            try {
                handler.onCancel(arguments);
                reply.reply(codec.encodeSuccessEnvelope(null));
            } catch (RuntimeException e) {
                Log.e(TAG + "#" + name, "Failed to close event stream", e);
                reply.reply(codec.encodeErrorEnvelope("error", e.getMessage(), null));
            }
        }
    }

    /** Sends while its stream is the active one and has not ended; later calls do nothing. */
    private final class Sink implements EventSink {
        private final StreamRequests requests;
        private final AtomicBoolean ended = new AtomicBoolean();

        Sink(StreamRequests requests) {
            this.requests = requests;
        }

        private boolean live() {
            return !ended.get() && requests.activeSink.get() == this;
        }

        @Override
        public void success(Object event) {
            if (live()) {
                messenger.send(name, codec.encodeSuccessEnvelope(event));
            }
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            if (live()) {
                messenger.send(name, codec.encodeErrorEnvelope(errorCode, errorMessage, errorDetails));
            }
        }

        @Override
        public void endOfStream() {
            if (live() && ended.compareAndSet(false, true)) {
                messenger.send(name, null);
            }
        }
    }
}
