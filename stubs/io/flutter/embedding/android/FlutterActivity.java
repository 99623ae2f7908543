// Stand-in for the Flutter embedding's io.flutter.embedding.android.FlutterActivity.
package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.plugins.util.GeneratedPluginRegister;

/**
 * An activity that shows a Flutter view. On create it takes the cached engine named by
 * {@link #getCachedEngineId()} or makes its own, attaches itself to it, lets
 * {@link #configureFlutterEngine} add plugins and channels, and shows a plain FrameLayout as the
 * Flutter view, where platform views are added. On destroy it detaches and destroys its own engine;
 * a cached engine is left running.
 */
public class FlutterActivity extends Activity implements LifecycleOwner {
    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
    private FlutterEngine flutterEngine;
    private boolean engineFromCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        String cachedEngineId = getCachedEngineId();
        if (cachedEngineId != null) {
            flutterEngine = FlutterEngineCache.getInstance().get(cachedEngineId);
            if (flutterEngine == null) {
                throw new IllegalStateException("The requested cached FlutterEngine did not exist "
                        + "in the FlutterEngineCache: '" + cachedEngineId + "'");
            }
            engineFromCache = true;
        } else {
            flutterEngine = new FlutterEngine(this, null, false);
        }
        flutterEngine.getActivityControlSurface().attachToActivity(this, lifecycle);
        configureFlutterEngine(flutterEngine);
        FrameLayout flutterView = new FrameLayout(this);
        setContentView(flutterView);
        flutterEngine.getPlatformViewsController().attach(this, flutterView);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START);
        if (!flutterEngine.getDartExecutor().isExecutingDart()) {
            // Starts no named entrypoint, bundle path or initial route here; Flutter's activity
            // first sends the initial route to Dart and then runs the entrypoint function from the
            // app bundle.
            flutterEngine.getDartExecutor().executeDartEntrypoint();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    protected void onPause() {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (flutterEngine != null) {
            detachFromFlutterEngine();
            cleanUpFlutterEngine(flutterEngine);
            flutterEngine.getActivityControlSurface().detachFromActivity();
            if (!engineFromCache) {
                flutterEngine.destroy();
            }
            flutterEngine = null;
        }
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (flutterEngine != null) {
            flutterEngine.getActivityControlSurface().onNewIntent(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (flutterEngine != null) {
            flutterEngine.getActivityControlSurface()
                    .onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (flutterEngine != null) {
            flutterEngine.getActivityControlSurface()
                    .onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    /** The id of a cached engine to use; null makes the activity create its own engine. */
    public String getCachedEngineId() {
        // Always null in this stub, so only a subclass override picks a cached engine; Flutter's
        // own activity reads the id from the cached-engine extra of the intent that launched it.
        return null;
    }

    /** Adds the app's generated plugins; subclasses add their own channels after super. */
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        GeneratedPluginRegister.registerGeneratedPlugins(flutterEngine);
    }

    /** Called on destroy, after the Flutter view has left the engine and before plugins detach. */
    public void cleanUpFlutterEngine(FlutterEngine flutterEngine) {
    }

    /** Takes the Flutter view off the engine, disposing its platform views. */
    public void detachFromFlutterEngine() {
        if (flutterEngine != null) {
            flutterEngine.getPlatformViewsController().detach();
        }
    }

    /** The engine while the activity is created; null after it is destroyed. */
    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    public Context getContext() {
        return this;
    }
}
