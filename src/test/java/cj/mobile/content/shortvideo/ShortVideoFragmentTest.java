/*
 * Checks ShortVideoFragment's paging. The fragment is attached to a bare FragmentActivity and
 * shows page 1 from the server. It requests page 2 once fewer than five unseen items remain, so
 * the list grows to the server's four videos.
 */
package cj.mobile.content.shortvideo;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cj.ad.ly.R;
import cj.mobile.content.Screens;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ShortVideoFragmentTest {
    @Test
    public void theFeedShowsTheServersVideosAndAsksForTheNextPageNearItsEnd() throws Exception {
        Screens.start();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShortVideoFragment feed = new ShortVideoFragment();
        // commitNow attaches the fragment synchronously, so getView is non-null on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();
        RecyclerView list = feed.getView().findViewById(R.id.recyclerView);
        // Page 1 holds three of the server's four videos; once the first is shown, fewer than
        // five remain, so page 2 is appended
        Screens.until(() -> list.getAdapter().getItemCount() == 4);
        assertEquals(4, list.getAdapter().getItemCount());
        // The second request to /content/videos must carry page=2 as its first query entry.
        assertEquals("page=2", StandInServer.received("/content/videos").get(1).query.entrySet().iterator().next().toString());
    }
}
