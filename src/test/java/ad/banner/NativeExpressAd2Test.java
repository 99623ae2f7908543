/*
 * Loads the native-express-main placement at 600 by 300 and checks that the winner's view reaches
 * the listener through onViewDetached, its argument printed as an android view class. It also
 * checks that getFinalPrice is the winner's price after the mediation share.
 */
package ad.banner;

import static ad.banner.Placements.events;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ad.callback.ViewListener;

@RunWith(RobolectricTestRunner.class)
public class NativeExpressAd2Test {
    @Test
    public void theWinnersViewArrivesInOnViewDetached() throws Exception {
        Activity activity = Placements.start();
        NativeExpressAd2 ad = new NativeExpressAd2();
        ad.loadAd(activity, 600, 300, "native-express-main", Placements.listener(ViewListener.class));
        Placements.run(3000);
        assertTrue(events.toString(), events.stream().anyMatch(e -> e.startsWith("onViewDetached [android.")));
        // HX's fixed 400 less the 10% mediation share beats JY's bid of 330
        assertEquals(360, ad.getFinalPrice());
        ad.destroy();
    }
}
