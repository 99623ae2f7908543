/*
 * Robolectric tests of InterstitialLoader on the placements that Placements.start sets up. The
 * first checks the winner's price, that one load allows one show, and that a placement without
 * bids still shows an ad. The second checks that timers left by a first load do not end a second
 * load on the same loader. Every event comes from the Placements proxy listener, and Koin is
 * stopped after each test.
 */
package ad.banner;

import static ad.banner.Placements.events;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;

import ad.callback.AdStateListener;
import ad.core.AdConfig;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class InterstitialLoaderTest {
    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void theBestBidShowsAndAnEmptyPlacementFallsBackToTheHouseAd() throws Exception {
        Activity activity = Placements.start();
        InterstitialLoader loader = new InterstitialLoader();
        loader.load(activity, "interstitial-main", Placements.listener(AdStateListener.class));
        Placements.run(3000);
        // JY's bid of 360 less the 10% mediation share beats CSJ's 300, HX's and the others
        assertTrue(loader.isActive());
        assertEquals(324, loader.getEcpm());
        loader.show(activity);
        Placements.run(500);
        assertEquals(List.of("onLoaded", "onShow"), events);
        // Showing uses up the loaded ad, so the loader is inactive until it loads again.
        assertFalse(loader.isActive());
        // The ad is shown: a second show tells the caller so
        loader.show(activity);
        assertEquals(List.of("onLoaded", "onShow", "onError [CJ-10007, 请先确认load成功，再进行展示]"), events);
        loader.destroy();

        // events is static and shared, so it is cleared before the second loader's calls are
        // recorded.
        events.clear();
        InterstitialLoader floor = new InterstitialLoader();
        floor.load(activity, "interstitial-sup", Placements.listener(AdStateListener.class));
        Placements.run(2000);
        floor.show(activity);
        Placements.run(500);
        assertEquals(List.of("onLoaded", "onShow"), events);
    }

    @Test
    public void aSecondLoadIsNotEndedByTheFirstLoadsTimers() throws Exception {
        Activity activity = Placements.start();
        InterstitialLoader loader = new InterstitialLoader();
        loader.load(activity, "interstitial-main", Placements.listener(AdStateListener.class));
        // Only 2 s pass, so when the second load starts, the first load's 3 s timers still have
        // about 1 s to go.
        Placements.run(2000);
        assertEquals(List.of("onLoaded"), events);
        // The second load reuses each network's loader: it queues their loads (from the cached
        // placement, on the loader thread) while the first load's 3 s timers are pending, and the
        // clock passes those timers before the networks answer, as with a slow network
        loader.load(activity, "interstitial-main", Placements.listener(AdStateListener.class));
        // Idling the loader thread's looper runs the queued network loads now, before the clock is
        // moved.
        shadowOf(AdConfig.handlerThread.getLooper()).idle();
        // Moving the clock 3 s passes the first load's timers with no real waiting; had they ended
        // the current load, its onLoaded would be missing.
        ShadowSystemClock.advanceBy(Duration.ofMillis(3000));
        Placements.run(1000);
        assertEquals(List.of("onLoaded", "onLoaded"), events);
        // Each load reports its failed networks (WM's) to the ad server; none of them timed out
        for (int i = 0; i < 50 && StandInServer.received("/ad/report/error").size() < 2; i++) {
            Placements.run(100);
        }
        assertTrue(StandInServer.received("/ad/report/error").stream().noneMatch(report -> report.body.contains("timeOut")));
    }
}
