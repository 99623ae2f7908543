/*
 * Keeps one shared thread pool and a main-looper Handler, both built in the static initializer.
 * runOnUiThread runs a task at once when called on the main thread and posts it there otherwise.
 */
package com.torrotra.sdk;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadUtil {
    public static ThreadPoolExecutor executor;
    public static Handler mainHandler;
    public static final int cpuCount = Runtime.getRuntime().availableProcessors();
    /**
     * At least 5 threads: 8 CPUs give 8, and 2 CPUs give 5.
     */
    public static final int poolSize = Math.max(cpuCount, 5);

    static {
        // Core and maximum sizes are equal and the queue holds 128 tasks; beyond that, execute
        // rejects new work.
        executor = new ThreadPoolExecutor(poolSize, poolSize, 30,
                TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(128));
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static void runInBackground(Runnable runnable) {
        executor.execute(runnable);
    }

    public static void runOnUiThread(Runnable runnable) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
