// Stand-in for the Flutter embedding's io.flutter.view.FlutterCallbackInformation.
package io.flutter.view;

/** A Dart callback found by the handle the Dart side gave out for it. */
public final class FlutterCallbackInformation {
    private FlutterCallbackInformation() {
    }

    /** Returns null: the Dart side of this host registers no callbacks, so no handle is known. */
    public static FlutterCallbackInformation lookupCallbackInformation(long handle) {
        return null;
    }
}
