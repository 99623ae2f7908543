// Stand-in for the Flutter embedding's io.flutter.embedding.engine.dart.DartExecutor.
package io.flutter.embedding.engine.dart;

import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.view.FlutterCallbackInformation;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * An engine's side of the boundary with Dart, and its binary messenger. What native code sends
 * goes out to the {@link HostListener}, which plays the Dart side; what the Dart side sends in
 * through {@link #dispatchFromHost} is handled on the main looper by the handler registered for
 * the channel. Channels record here which codec each channel name uses, so the Dart side can
 * encode and decode the channel's messages.
 */
public class DartExecutor implements BinaryMessenger {
    private static final String TAG = "DartExecutor";

    private static volatile HostListener hostListener;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, BinaryMessageHandler> handlers = new ConcurrentHashMap<>();
    private final Map<String, Object> channelCodecs = new ConcurrentHashMap<>();
    private volatile boolean executingDart;

    /** The Dart side: receives every message native code sends on any engine. */
    public interface HostListener {
        /** {@code reply} answers the message once; its answer reaches native code on the main looper. */
        void onMessage(DartExecutor executor, String channel, ByteBuffer message, BinaryReply reply);
    }

    /** A Dart callback to run, as looked up by its handle. */
    public static class DartCallback {
        public final AssetManager androidAssetManager;
        public final String pathToBundle;
        public final FlutterCallbackInformation callbackHandle;

        public DartCallback(AssetManager androidAssetManager, String pathToBundle,
                FlutterCallbackInformation callbackHandle) {
            this.androidAssetManager = androidAssetManager;
            this.pathToBundle = pathToBundle;
            this.callbackHandle = callbackHandle;
        }
    }

    /** Sets the Dart side for all engines; null drops what native code sends. */
    public static void setHostListener(HostListener listener) {
        hostListener = listener;
    }

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    public boolean isExecutingDart() {
        return executingDart;
    }

    /** Starts the Dart side's main entrypoint. */
    public void executeDartEntrypoint() {
        // Only sets the flag in this stub and runs nothing; Flutter's executor takes a
        // DartEntrypoint and runs that function from the app bundle, and it logs and returns when
        // Dart is already running.
        executingDart = true;
    }

    /** Starts a Dart callback: its code runs on the main looper, as the isolate starts after this returns. */
    public void executeDartCallback(DartCallback dartCallback) {
        executingDart = true;
        // Here the handle's own run method is called on the main looper, with no check for a
        // running Dart side; Flutter's executor starts the named callback from the bundle in its
        // native runtime and skips when Dart already runs.
        mainHandler.post(() -> dartCallback.callbackHandle.run(this));
    }

    /** Stops the Dart side and drops every channel handler; called when the engine is destroyed. */
    public void onEngineDestroyed() {
        executingDart = false;
        handlers.clear();
    }

    /** Remembers the codec (a MessageCodec or a MethodCodec) that {@code channel} uses. */
    public void recordChannelCodec(String channel, Object codec) {
        channelCodecs.put(channel, codec);
    }

    /** The codec recorded for {@code channel}, or null. */
    public Object getChannelCodec(String channel) {
        return channelCodecs.get(channel);
    }

    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        BinaryReply onMain = once(reply -> {
            if (callback != null) {
                mainHandler.post(() -> callback.reply(reply));
            }
        });
        HostListener listener = hostListener;
        if (listener == null) {
            onMain.reply(null);
        } else {
            listener.onMessage(this, channel, message, onMain);
        }
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    /**
     * Delivers a message from the Dart side to the handler of {@code channel} on the main looper.
     * {@code reply} gets the handler's answer, or null when the channel has no handler or the
     * handler fails.
     */
    public void dispatchFromHost(String channel, ByteBuffer message, BinaryReply reply) {
        BinaryReply answer = once(reply);
        mainHandler.post(() -> {
            BinaryMessageHandler handler = handlers.get(channel);
            if (handler == null) {
                answer.reply(null);
                return;
            }
            try {
                handler.onMessage(message, answer);
            } catch (Exception e) {
                Log.e(TAG, "Uncaught exception in the handler of " + channel, e);
                try {
                    answer.reply(null);
                } catch (IllegalStateException alreadyAnswered) {
                    // The handler answered before it failed.
                }
            }
        });
    }

    private static BinaryReply once(BinaryReply reply) {
        AtomicBoolean done = new AtomicBoolean();
        return answer -> {
            if (!done.compareAndSet(false, true)) {
                throw new IllegalStateException("Reply already submitted");
            }
            reply.reply(answer);
        };
    }
}
