/*
 * Logs the ad's title, or null, then posts the given step to the main thread's queue.
 */
package ad.core2;

import android.os.Handler;
import android.os.Looper;

import com.talnobex.insightvision.openadsdk.common.NativeAdImpl;

/**
 * Runs the next step of an ad's click handling on the main thread once the ad's state is there.
 */
public class AdStateLoader {
    public static void load(NativeAdImpl ad, String tag, Runnable then) {
        InsightLog.logDebug("AdStateLoader", "load " + tag + " " + (ad == null ? null : ad.getTitle()));
        // The step is always posted and never run inline, even when already on the main thread.
        // The ad is only logged, so a null ad still runs the step.
        new Handler(Looper.getMainLooper()).post(then);
    }
}
