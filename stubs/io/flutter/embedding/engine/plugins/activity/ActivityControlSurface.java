// Stand-in for the Flutter embedding's io.flutter.embedding.engine.plugins.activity.ActivityControlSurface.
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.Lifecycle;

/** How an activity attaches to an engine and passes its callbacks to the engine's plugins. */
public interface ActivityControlSurface {
    /** Attaches {@code activity}, detaching the one attached before. */
    void attachToActivity(Activity activity, Lifecycle lifecycle);

    /**
     * Lacks the real surface's detachFromActivityForConfigChanges, onUserLeaveHint and
     * state-saving callbacks.
     */
    void detachFromActivity();

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onNewIntent(Intent intent);
}
