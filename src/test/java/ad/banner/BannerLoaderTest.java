/*
 * Loads the banner-main placement with a recording listener, then shows the chosen banner in a
 * container and checks that it was loaded, then shown, and added as the container's only child.
 * The load gets 3 s of looper time for the networks to answer before show is called.
 */
package ad.banner;

import static ad.banner.Placements.events;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import ad.callback.AdListener2;

@RunWith(RobolectricTestRunner.class)
public class BannerLoaderTest {
    @Test
    public void theBestBannerShowsInTheContainer() throws Exception {
        Activity activity = Placements.start();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        BannerLoader loader = new BannerLoader();
        loader.load(activity, "banner-main", 600, 100, Placements.listener(AdListener2.class));
        Placements.run(3000);
        loader.show(container);
        Placements.run(500);
        assertEquals(List.of("onLoaded", "onShow"), events);
        assertEquals(1, container.getChildCount());
        loader.destroy();
    }
}
