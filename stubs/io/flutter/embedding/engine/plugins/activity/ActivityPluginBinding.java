// Stand-in for the Flutter embedding's io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding.
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

import io.flutter.plugin.common.PluginRegistry;

/** The attached activity, as an {@link ActivityAware} plugin sees it. */
public interface ActivityPluginBinding {
    Activity getActivity();

    /** A HiddenLifecycleReference to the activity's lifecycle. */
    Object getLifecycle();

    void addActivityResultListener(PluginRegistry.ActivityResultListener listener);

    void removeActivityResultListener(PluginRegistry.ActivityResultListener listener);

    void addRequestPermissionsResultListener(
            PluginRegistry.RequestPermissionsResultListener listener);

    void removeRequestPermissionsResultListener(
            PluginRegistry.RequestPermissionsResultListener listener);

    void addOnNewIntentListener(PluginRegistry.NewIntentListener listener);

    /**
     * Lacks the real binding's listeners for saved state, the user leave hint and window focus.
     */
    void removeOnNewIntentListener(PluginRegistry.NewIntentListener listener);
}
