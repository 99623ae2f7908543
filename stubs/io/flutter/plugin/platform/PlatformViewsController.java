// Stand-in for the Flutter embedding's io.flutter.plugin.platform.PlatformViewsController.
package io.flutter.plugin.platform;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import io.flutter.plugin.common.MessageCodec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps an engine's view factories and the platform views made from them. While a Flutter view
 * is attached, the Dart side's {@link #createView} adds a new platform view to it; detaching
 * disposes them all.
 */
public class PlatformViewsController {
    private final Map<String, PlatformViewFactory> factories = new HashMap<>();
    private final Map<Integer, PlatformView> views = new LinkedHashMap<>();
    private final PlatformViewRegistry registry = (viewTypeId, factory) -> {
        if (factories.containsKey(viewTypeId)) {
            return false;
        }
        factories.put(viewTypeId, factory);
        return true;
    };
    private Context context;
    private ViewGroup flutterView;
    private int nextViewId;

    public PlatformViewRegistry getRegistry() {
        return registry;
    }

    /** Platform views are made with {@code context} and shown in {@code flutterView}. */
    public void attach(Context context, ViewGroup flutterView) {
        this.context = context;
        this.flutterView = flutterView;
    }

    /** Disposes every platform view and forgets the Flutter view. */
    public void detach() {
        for (PlatformView view : new ArrayList<>(views.values())) {
            view.onFlutterViewDetached();
            View nativeView = view.getView();
            if (nativeView != null && nativeView.getParent() instanceof ViewGroup) {
                ((ViewGroup) nativeView.getParent()).removeView(nativeView);
            }
            view.dispose();
        }
        views.clear();
        context = null;
        flutterView = null;
    }

    /**
     * Makes a platform view of {@code viewType} with the next view id and adds it to the Flutter
     * view. {@code creationParams} pass through the factory's codec as they would from Dart.
     * Returns the view id.
     */
    public int createView(String viewType, Object creationParams) {
        PlatformViewFactory factory = factories.get(viewType);
        if (factory == null) {
            throw new IllegalStateException("No factory registered for view type " + viewType);
        }
        if (flutterView == null) {
            throw new IllegalStateException("No Flutter view attached");
        }
        MessageCodec<Object> codec = factory.getCreateArgsCodec();
        Object args = codec == null ? null : codec.decodeMessage(codec.encodeMessage(creationParams));
        // Ids are counted here from 0, where in Flutter the Dart side picks the id and sends it
        // with the creation request.
        int viewId = nextViewId++;
        PlatformView view = factory.create(context, viewId, args);
        views.put(viewId, view);
        View nativeView = view.getView();
        if (nativeView != null) {
            // Added at full size here, where Flutter sizes and places the view from the Dart
            // side's layout.
            flutterView.addView(nativeView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        view.onFlutterViewAttached(flutterView);
        return viewId;
    }

    public PlatformView getPlatformViewById(int viewId) {
        return views.get(viewId);
    }
}
