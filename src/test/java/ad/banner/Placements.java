/*
 * Shared setup for the ad placement tests. start brings up StandInServer, an activity and the ad
 * SDK. run advances the main looper in step with real time, so replies from network threads can
 * land. listener builds recording proxies whose calls all go into the static events list that each
 * test asserts on.
 */
package ad.banner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.Robolectric;

import ad.callback.ActionCallback;
import com.torrotra.sdk.HXSDKTest;
import server.StandInServer;

/** The placements' tests: the ad SDK started with its app key on the stand-in server. */
final class Placements {
    /** What the listeners heard, as "method" or "method [args]". */
    static final List<String> events = new ArrayList<>();

    private Placements() {
    }

    /** An activity with the ad SDK started; HX keeps the strategy an earlier start fetched. */
    static Activity start() throws Exception {
        StandInServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HXSDKTest.keepStrategy(activity);
        AdSdkManager.init(activity, "near-ad-app", listener(ActionCallback.class));
        run(3000);
        // Cleared after init, so the init callback's own event never shows up in a test's
        // assertions.
        events.clear();
        return activity;
    }

    /** Runs the main looper for that long, the clock moving with real time for the network replies. */
    static void run(long ms) throws InterruptedException {
        // Steps of 100 ms: run(3000) sleeps 30 times and moves the looper clock 3 s in all; a
        // length that is not a multiple of 100 rounds up, so run(150) takes two steps.
        for (long t = 0; t < ms; t += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** A listener of that interface that records each call in {@link #events}. */
    static <T> T listener(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // Object methods are answered without recording: equals is identity, hashCode is 0 and
            // toString is the interface's simple name, so the proxy can be compared, kept in
            // collections and printed.
            if (method.getDeclaringClass() == Object.class) return method.getName().equals("equals") ? proxy == args[0]
                    : method.getName().equals("hashCode") ? (Object) 0 : type.getSimpleName();
            events.add(method.getName() + (args == null ? "" : " " + Arrays.toString(args)));
            return null;
        }));
    }
}
