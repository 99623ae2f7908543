/*
 * Wraps a Runnable so that running it lets no exception or error escape. A null wrapped task is
 * skipped, and any Throwable it throws is logged as a warning with its full stack trace under a
 * tag built from the class name.
 */
package cj.mobile.wm.common.runnable;

import android.util.Log;

import ad.core2.StringDecryptor;

public class SafeRunnable implements Runnable {

    public final Runnable originalRunnable;
    public final String TAG = StringDecryptor.decrypt("") + SafeRunnable.class.getSimpleName();

    public SafeRunnable(Runnable originalRunnable) {
        this.originalRunnable = originalRunnable;
    }

    @Override
    public void run() {
        // Catching Throwable instead of Exception also absorbs Errors, so the calling thread
        // carries on after a failure.
        try {
            if (originalRunnable != null) {
                originalRunnable.run();
            }
        } catch (Throwable e) {
            String message = Log.getStackTraceString(e);
            Log.w(TAG, StringDecryptor.decrypt("") + message);
        }
    }
}
