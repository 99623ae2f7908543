// Stand-in for the Flutter embedding's io.flutter.embedding.engine.plugins.util.GeneratedPluginRegister.
package io.flutter.embedding.engine.plugins.util;

import android.util.Log;

import io.flutter.embedding.engine.FlutterEngine;

import java.lang.reflect.InvocationTargetException;

/** Adds the app's plugins through io.flutter.plugins.GeneratedPluginRegistrant when it exists. */
public final class GeneratedPluginRegister {
    private static final String TAG = "GeneratedPluginsRegister";

    private GeneratedPluginRegister() {
    }

    public static void registerGeneratedPlugins(FlutterEngine flutterEngine) {
        try {
            Class.forName("io.flutter.plugins.GeneratedPluginRegistrant")
                    .getMethod("registerWith", FlutterEngine.class)
                    .invoke(null, flutterEngine);
        } catch (ClassNotFoundException e) {
            // Logged as a warning here; the real register logs every failure, a missing class
            // included, as an error.
            Log.w(TAG, "No GeneratedPluginRegistrant: no plugins registered");
        } catch (InvocationTargetException e) {
            Log.e(TAG, "GeneratedPluginRegistrant.registerWith failed", e.getCause());
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "GeneratedPluginRegistrant.registerWith cannot be called", e);
        }
    }
}
