/* Stands in for the norvabex SSP SDK's thread manager: posts to the main thread. */
package com.norvabex.sspsdk.thread;

import android.os.Handler;
import android.os.Looper;

public class ThreadManager {
    private static final ThreadManager INSTANCE = new ThreadManager();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static ThreadManager getInstance() {
        return INSTANCE;
    }

    public void post(Runnable runnable) {
        main.post(runnable);
    }
}
