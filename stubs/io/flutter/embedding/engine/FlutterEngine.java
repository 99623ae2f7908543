// Stand-in for the Flutter embedding's io.flutter.embedding.engine.FlutterEngine.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.FlutterInjector;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.loader.FlutterLoader;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.embedding.engine.plugins.activity.ActivityControlSurface;
import io.flutter.embedding.engine.plugins.util.GeneratedPluginRegister;
import io.flutter.plugin.platform.PlatformViewsController;

/**
 * One Flutter runtime: its messenger to the Dart side, its plugins, the activity attached to it
 * and its platform views.
 */
public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();
    private final PlatformViewsController platformViewsController = new PlatformViewsController();
    private final FlutterEngineConnectionRegistry pluginRegistry;

    /** An engine with the app's generated plugins added. */
    public FlutterEngine(Context context) {
        this(context, null, true);
    }

    public FlutterEngine(Context context, String[] dartVmArgs,
            boolean automaticallyRegisterPlugins) {
        Context applicationContext = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
        FlutterLoader loader = FlutterInjector.instance().flutterLoader();
        loader.startInitialization(applicationContext);
        loader.ensureInitializationComplete(applicationContext, dartVmArgs);
        pluginRegistry = new FlutterEngineConnectionRegistry(applicationContext, this);
        if (automaticallyRegisterPlugins) {
            GeneratedPluginRegister.registerGeneratedPlugins(this);
        }
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public PluginRegistry getPlugins() {
        return pluginRegistry;
    }

    public ActivityControlSurface getActivityControlSurface() {
        return pluginRegistry;
    }

    public PlatformViewsController getPlatformViewsController() {
        return platformViewsController;
    }

    /** Detaches the activity and every plugin, disposes the platform views and stops Dart. */
    public void destroy() {
        pluginRegistry.destroy();
        platformViewsController.detach();
        dartExecutor.onEngineDestroyed();
    }
}
