// Stand-in for the Flutter embedding's io.flutter.view.FlutterCallbackInformation.
package io.flutter.view;

import io.flutter.embedding.engine.dart.DartExecutor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

/**
 * A Dart callback found by the handle the Dart side gave out for it. The host side plays the
 * Dart code: {@link #register} (its PluginUtilities.getCallbackHandle) gives a handle the code
 * that runs when an engine executes the callback.
 */
public final class FlutterCallbackInformation {
    private static final Map<Long, FlutterCallbackInformation> callbacks = new ConcurrentHashMap<>();

    public final String callbackName;
    private final Consumer<DartExecutor> code;

    private FlutterCallbackInformation(String callbackName, Consumer<DartExecutor> code) {
        this.callbackName = callbackName;
        this.code = code;
    }

    /** Makes {@code code} the Dart callback {@code name} found by {@code handle}. */
    public static void register(long handle, String name, Consumer<DartExecutor> code) {
        callbacks.put(handle, new FlutterCallbackInformation(name, code));
    }

    /** The callback registered under {@code handle}, or null when the Dart side gave out no such handle. */
    public static FlutterCallbackInformation lookupCallbackInformation(long handle) {
        // Looked up in the map that register fills, where Flutter has the engine resolve the
        // handle natively.
        return callbacks.get(handle);
    }

    /** Runs the callback's code on {@code executor}, the engine's side of the boundary. */
    public void run(DartExecutor executor) {
        code.accept(executor);
    }
}
