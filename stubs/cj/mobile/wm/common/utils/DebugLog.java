/* Stands in for the WM ad SDK's logger: one tag per part, through android.util.Log. */
package cj.mobile.wm.common.utils;

import android.util.Log;

public class DebugLog {
    private static final String TAG = "WMAdSdk";

    public static void common_all(String msg) { Log.v(TAG, msg); }
    public static void common_debug(String msg) { Log.d(TAG, msg); }
    public static void common_debug(String msg, String value) { Log.d(TAG, msg + value); }
    public static void common_e(String msg) { Log.e(TAG, msg); }
    public static void common_w(String msg) { Log.w(TAG, msg); }
    public static void common_weak(String msg) { Log.i(TAG, msg); }
    public static void init_weak(String msg) { Log.i(TAG + "-init", msg); }
    public static void inst_d(String msg) { Log.d(TAG + "-inst", msg); }
    public static void inst_w(String msg) { Log.w(TAG + "-inst", msg); }
    public static void oaid_all(String msg) { Log.v(TAG + "-oaid", msg); }
    public static void oaid_w(String msg) { Log.w(TAG + "-oaid", msg); }
    public static void loadPlugin(String msg) { Log.i(TAG + "-plugin", msg); }
    public static void loadPlugin_e(String msg) { Log.e(TAG + "-plugin", msg); }
    public static void release_e(String tag, String msg) { Log.e(tag, msg); }
    public static void release_w(String tag, String msg) { Log.w(tag, msg); }
    public static void W(String tag, String msg) { Log.w(tag, msg); }
}
