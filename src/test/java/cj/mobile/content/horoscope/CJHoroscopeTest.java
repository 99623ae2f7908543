/*
 * Checks CJHoroscopeActivity. Tapping a sign starts a reward ad, and once isAward is set a view is
 * added over the screen. Clicking that view opens CJHoroscopeDetailsActivity with the sign's name.
 * The details screen then fills its numbers and colour from the server.
 */
package cj.mobile.content.horoscope;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cj.ad.ly.R;
import cj.mobile.content.Screens;

@RunWith(RobolectricTestRunner.class)
public class CJHoroscopeTest {
    @Test
    public void aSignOpensItsReadingAfterTheRewardAd() throws Exception {
        Screens.start();
        CJHoroscopeActivity grid = Robolectric.buildActivity(CJHoroscopeActivity.class, new Intent()
                .putExtra("rewardId", "content-reward").putExtra("userId", "u1")).setup().get();
        // Clicks grid position 4; the item's view is not needed, so null is passed.
        grid.dialGridView.performItemClick(null, 4, 0);
        ViewGroup content = grid.findViewById(android.R.id.content);
        Screens.until(() -> grid.isAward);
        // The view added last to the content root is the one shown after the reward; clicking it
        // opens the details.
        content.getChildAt(content.getChildCount() - 1).performClick();
        Intent[] opened = {null};
        // The assignment inside the lambda keeps the intent as soon as one is recorded.
        Screens.until(() -> (opened[0] = shadowOf(grid).getNextStartedActivity()) != null);
        assertEquals("狮子座", opened[0].getStringExtra("name"));

        CJHoroscopeDetailsActivity details = Robolectric.buildActivity(CJHoroscopeDetailsActivity.class,
                opened[0]).setup().get();
        TextView all = details.findViewById(R.id.tv_num_all);
        // The text is empty until the server's reading arrives.
        Screens.until(() -> all.getText().length() > 0);
        assertEquals("88", all.getText().toString());
        assertEquals("金色", ((TextView) details.findViewById(R.id.tv_color)).getText().toString());
    }
}
