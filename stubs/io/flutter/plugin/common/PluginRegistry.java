// Stand-in for the Flutter embedding's io.flutter.plugin.common.PluginRegistry.
package io.flutter.plugin.common;

import android.content.Intent;

/** The listeners an activity binding forwards activity callbacks to. */
public interface PluginRegistry {
    /** Returns true when it handled the result. */
    interface ActivityResultListener {
        boolean onActivityResult(int requestCode, int resultCode, Intent data);
    }

    /** Returns true when it handled the result. */
    interface RequestPermissionsResultListener {
        boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }

    /** Returns true when it handled the intent. */
    interface NewIntentListener {
        /**
         * The real interface also nests user-leave-hint and window-focus listeners.
         */
        boolean onNewIntent(Intent intent);
    }
}
