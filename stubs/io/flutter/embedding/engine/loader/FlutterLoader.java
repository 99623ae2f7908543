// Stand-in for the Flutter embedding's io.flutter.embedding.engine.loader.FlutterLoader.
package io.flutter.embedding.engine.loader;

import android.content.Context;

/**
 * Prepares the Flutter runtime and names the Flutter assets, which the app's assets hold under
 * "flutter_assets/".
 */
public final class FlutterLoader {
    private static final String ASSETS_DIR = "flutter_assets";

    private volatile boolean started;
    private volatile boolean initialized;

    /**
     * Only sets a flag in this stub; the real FlutterLoader loads the engine's native library here
     * and throws when called off the main thread.
     */
    public void startInitialization(Context applicationContext) {
        started = true;
    }

    /** Finishes what {@link #startInitialization} began; throws when it was not called. */
    public void ensureInitializationComplete(Context applicationContext, String[] args) {
        if (!started) {
            throw new IllegalStateException(
                    "ensureInitializationComplete must be called after startInitialization");
        }
        initialized = true;
    }

    public boolean initialized() {
        return initialized;
    }

    public String findAppBundlePath() {
        return ASSETS_DIR;
    }

    /** The path inside the app's assets of the Flutter asset {@code asset}. */
    public String getLookupKeyForAsset(String asset) {
        return ASSETS_DIR + "/" + asset;
    }
}
