// Stand-in for the Flutter embedding's io.flutter.plugin.platform.PlatformView.
package io.flutter.plugin.platform;

import android.view.View;

/** A native view shown inside the Flutter view, made by a {@link PlatformViewFactory}. */
public interface PlatformView {
    View getView();

    /** Called once, when the view is removed for good. */
    void dispose();

    /** Called when the view has been added to {@code flutterView}. */
    default void onFlutterViewAttached(View flutterView) {
    }

    /** Called before the view is taken out of the Flutter view. */
    default void onFlutterViewDetached() {
    }

    default void onInputConnectionLocked() {
    }

    default void onInputConnectionUnlocked() {
    }
}
