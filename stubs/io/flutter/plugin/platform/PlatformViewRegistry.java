// Stand-in for the Flutter embedding's io.flutter.plugin.platform.PlatformViewRegistry.
package io.flutter.plugin.platform;

/** Where plugins register their view types. */
public interface PlatformViewRegistry {
    /** Returns false, registering nothing, when {@code viewTypeId} is taken. */
    boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory);
}
