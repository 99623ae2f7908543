/*
 * Thin wrappers that pass the message to android.util.Log at debug or error level under the given
 * tag.
 */
package com.torrotra.sdk;

import android.util.Log;

public class Logger {
    public static void logDebug(String TAG, String msg) {
        StringBuilder builder = new StringBuilder();
        builder.append(msg);
        Log.d(TAG, builder.toString());
    }

    public static void logError(String TAG, String msg) {
        StringBuilder builder = new StringBuilder();
        builder.append(msg);
        Log.e(TAG, builder.toString());
    }
}
