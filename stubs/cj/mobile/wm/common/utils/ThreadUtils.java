/* Stands in for the WM ad SDK's threads: a pool for network and file work, the main looper for UI. */
package cj.mobile.wm.common.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Whether the caller is on the main thread; the tag names the caller in the log. */
    public static boolean isUIThread(String tag) {
        boolean ui = Looper.myLooper() == Looper.getMainLooper();
        if (ui) DebugLog.common_all(tag + " on ui thread");
        return ui;
    }

    public static void runOnThreadPool(Runnable runnable) {
        POOL.execute(runnable);
    }

    public static void runOnUIThread(Runnable runnable) {
        MAIN.post(runnable);
    }
}
