/*
 * Logs messages at info level under the tag OAID, but only while enabled is true; null is printed
 * as <null>.
 */
package com.torrotra.sdk;

import android.util.Log;

public final class OaidLogger {
    public static boolean enabled;

    public static void log(Object msg) {
        if (!enabled) {
            return;
        }
        if (msg == null) {
            msg = "<null>";
        }
        Log.i("OAID", msg.toString());
    }
}
