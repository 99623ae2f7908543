/*
 * Robolectric tests of AdSdkManager.init against StandInServer. A known app key fetches its config
 * from /ad/init and reports success. An unknown key's failure is not kept, so a second init asks
 * the server again. The init helper waits for the callback by sleeping and idling the main looper
 * in turns, and Koin's global context is stopped after each test so the next one starts without
 * it.
 */
package ad.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ad.callback.ActionCallback;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AdSdkManagerTest {
    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void initFetchesThePlatformsOfTheAppKeyAndReportsSuccess() throws Exception {
        StandInServer.start();
        String result = init("near-ad-app");
        assertFalse(StandInServer.received("/ad/init").isEmpty());
        assertEquals("ok", result);
    }

    @Test
    public void aFailedInitAsksTheServerAgainOnTheNextInit() throws Exception {
        StandInServer.start();
        // cachedConfig is static: this class's other test, run in the same JVM, may have kept its config
        AdSdkManager.cachedConfig = null;
        // The first init with the unknown key fails with the server's message; the second one's
        // answer is ignored, because only its request matters, and two requests show the failed
        // config was not reused.
        assertEquals("fail unknown appKey", init("no-such-app"));
        init("no-such-app");
        assertEquals(2, initRequests("no-such-app"));
    }

    /** Inits the ad SDK with that app key and waits up to 5 s for its answer ("ok" or "fail ..."). */
    private static String init(String appKey) throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        // A one-slot array, since the anonymous callback cannot assign a local variable; null
        // means no answer yet.
        String[] result = {null};
        AdSdkManager.init(context, appKey, new ActionCallback() {
            @Override
            public void onSuccess() {
                result[0] = "ok";
            }

            @Override
            public void onFail(String msg) {
                result[0] = "fail " + msg;
            }
        });
        // At most 50 rounds of 100 ms, about 5 s; each idle runs what was posted to the main
        // looper meanwhile, and a null return means init never answered.
        for (int i = 0; i < 50 && result[0] == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result[0];
    }

    /** How many init requests the ad server received for that app key. */
    private static long initRequests(String appKey) {
        // Matches the quoted app key in the request body, so only requests carrying this key are
        // counted.
        return StandInServer.received("/ad/init").stream().filter(request -> request.body.contains("\"" + appKey + "\"")).count();
    }
}
