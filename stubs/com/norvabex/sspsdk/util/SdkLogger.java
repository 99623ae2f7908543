/* Stands in for the norvabex SSP SDK's logger: errors go to logcat. */
package com.norvabex.sspsdk.util;

import android.util.Log;

public class SdkLogger {
    public static void log(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
