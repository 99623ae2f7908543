package ad.banner;

import static ad.banner.Placements.events;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ad.callback.FragmentListener;
import ad.callback.ViewEventListener;

@RunWith(RobolectricTestRunner.class)
public class VideoFlowTest {
    @Test
    public void theDrawAdArrivesInOnLongClickAndTheContentPageAsAFragment() throws Exception {
        Activity activity = Placements.start();
        new VideoFlow().load(activity, "video-flow-main", 600, 900, Placements.listener(ViewEventListener.class));
        Placements.run(3000);
        assertTrue(events.toString(), events.stream().anyMatch(e -> e.startsWith("onLongClick [android.")));
        new VideoAdLoader().loadAd(activity, "content-page-main", Placements.listener(FragmentListener.class));
        Placements.run(2000);
        assertTrue(events.toString(), events.stream().anyMatch(e -> e.startsWith("onFragmentReady")));
    }
}
