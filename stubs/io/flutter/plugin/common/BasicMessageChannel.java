// Stand-in for the Flutter embedding's io.flutter.plugin.common.BasicMessageChannel.
package io.flutter.plugin.common;

import android.util.Log;

import io.flutter.embedding.engine.dart.DartExecutor;

/** Plain messages and replies over a {@link BinaryMessenger}, encoded by a {@link MessageCodec}. */
public final class BasicMessageChannel<T> {
    private static final String TAG = "BasicMessageChannel";

    private final BinaryMessenger messenger;
    private final String name;
    private final MessageCodec<T> codec;

    public BasicMessageChannel(BinaryMessenger messenger, String name, MessageCodec<T> codec) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
        if (messenger instanceof DartExecutor) {
            ((DartExecutor) messenger).recordChannelCodec(name, codec);
        }
    }

    public void send(T message) {
        send(message, null);
    }

    /** Sends {@code message} to the Dart side; {@code callback} (may be null) gets the reply. */
    public void send(T message, Reply<T> callback) {
        messenger.send(name, codec.encodeMessage(message),
                callback == null ? null : reply -> callback.reply(codec.decodeMessage(reply)));
    }

    /** Handles messages from the Dart side; null removes the handler. */
    public void setMessageHandler(MessageHandler<T> handler) {
        messenger.setMessageHandler(name, handler == null ? null : (message, reply) -> {
            try {
                handler.onMessage(codec.decodeMessage(message),
                        answer -> reply.reply(codec.encodeMessage(answer)));
            } catch (RuntimeException e) {
                Log.e(TAG + "#" + name, "Failed to handle message", e);
                reply.reply(null);
            }
        });
    }

    public interface MessageHandler<T> {
        void onMessage(T message, Reply<T> reply);
    }

    public interface Reply<T> {
        void reply(T reply);
    }
}
