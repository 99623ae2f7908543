// Stand-in for the Flutter embedding's io.flutter.embedding.engine.FlutterEngineCache.
package io.flutter.embedding.engine;

import java.util.HashMap;
import java.util.Map;

/** Engines kept by id, so an activity can use an engine made before it. */
public final class FlutterEngineCache {
    private static final FlutterEngineCache INSTANCE = new FlutterEngineCache();

    private final Map<String, FlutterEngine> engines = new HashMap<>();

    private FlutterEngineCache() {
    }

    public static FlutterEngineCache getInstance() {
        return INSTANCE;
    }

    /** Null when no engine is kept under {@code engineId}. */
    public synchronized FlutterEngine get(String engineId) {
        return engines.get(engineId);
    }

    /** Keeps {@code engine} under {@code engineId}; a null engine removes the entry. */
    public synchronized void put(String engineId, FlutterEngine engine) {
        if (engine == null) {
            engines.remove(engineId);
        } else {
            engines.put(engineId, engine);
        }
    }
}
