/*
 * Loads the native-main placement through NativeAdLoader and checks that the winning ad's material
 * is usable: exactly one onLoaded event, a non-null title from getAdInfo, and a view from
 * getNativeView built into the app's parent layout with an empty list. The load gets 3 s of looper
 * time first.
 */
package ad.banner;

import static ad.banner.Placements.events;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import ad.callback.AdLoadListener;

@RunWith(RobolectricTestRunner.class)
public class NativeAdLoaderTest {
    @Test
    public void theWinnersMaterialIsBoundIntoTheAppsView() throws Exception {
        Activity activity = Placements.start();
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        NativeAdLoader loader = new NativeAdLoader();
        loader.load(activity, "native-main", Placements.listener(AdLoadListener.class));
        Placements.run(3000);
        assertEquals(List.of("onLoaded"), events);
        assertNotNull(loader.getAdInfo().getTitle());
        assertNotNull(loader.getNativeView(activity, parent, new ArrayList<>()));
        loader.destroy();
    }
}
