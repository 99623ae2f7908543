// Stand-in for the Flutter embedding's io.flutter.plugin.common.BinaryMessenger.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

/** Carries encoded messages between native code and the Dart side, by channel name. */
public interface BinaryMessenger {
    default void send(String channel, ByteBuffer message) {
        send(channel, message, null);
    }

    /** Sends {@code message} to the Dart side; {@code callback} gets the reply (null: none). */
    void send(String channel, ByteBuffer message, BinaryReply callback);

    /** Handles messages from the Dart side on {@code channel}; null removes the handler. */
    void setMessageHandler(String channel, BinaryMessageHandler handler);

    interface BinaryMessageHandler {
        void onMessage(ByteBuffer message, BinaryReply reply);
    }

    /** Answers one message, once; null means no answer. */
    interface BinaryReply {
        void reply(ByteBuffer reply);
    }
}
