/*
 * Shared setup for the content screen tests. start brings up StandInServer and inits the ad SDK
 * with the app key "near-ad-app", ignoring the outcome. until polls a condition while running the
 * main looper.
 */
package cj.mobile.content;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import ad.banner.AdSdkManager;
import ad.callback.ActionCallback;
import server.StandInServer;

/** The content screens' tests: the stand-in server and the app's ad SDK started with its app key. */
public final class Screens {
    private Screens() {
    }

    /**
     * The init result is not awaited here; tests wait for their own visible results with until.
     */
    public static void start() throws Exception {
        StandInServer.start();
        AdSdkManager.init(RuntimeEnvironment.getApplication(), "near-ad-app", new ActionCallback() {
            public void onSuccess() { }
            public void onFail(String msg) { }
        });
    }

    /** Runs the main looper until the condition holds (5 s at most). */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        // At most 50 rounds of 100 ms sleep, about 5 s. idle runs only tasks that are already due;
        // it does not advance the looper clock. A timeout returns silently, so callers assert
        // afterwards.
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
