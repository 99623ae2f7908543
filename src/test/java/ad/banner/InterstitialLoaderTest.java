package ad.banner;

import static ad.banner.Placements.events;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import ad.callback.AdStateListener;

@RunWith(RobolectricTestRunner.class)
public class InterstitialLoaderTest {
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
        assertFalse(loader.isActive());
        loader.destroy();

        events.clear();
        InterstitialLoader floor = new InterstitialLoader();
        floor.load(activity, "interstitial-sup", Placements.listener(AdStateListener.class));
        Placements.run(2000);
        floor.show(activity);
        Placements.run(500);
        assertEquals(List.of("onLoaded", "onShow"), events);
    }
}
