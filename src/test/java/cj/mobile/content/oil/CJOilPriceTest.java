/*
 * Checks CJOilPriceActivity. The activity lists the server's city prices, 5 rows here. Clicking
 * tv_reward plays a reward ad, after which the offer view is hidden.
 */
package cj.mobile.content.oil;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cj.ad.ly.R;
import cj.mobile.content.Screens;

@RunWith(RobolectricTestRunner.class)
public class CJOilPriceTest {
    @Test
    public void theCitiesPricesShowAndTheRewardAdHidesTheOffer() throws Exception {
        Screens.start();
        CJOilPriceActivity oil = Robolectric.buildActivity(CJOilPriceActivity.class, new Intent()
                .putExtra("rewardId", "content-reward").putExtra("userId", "u1")).setup().get();
        ListView list = oil.findViewById(R.id.lv_list);
        // A non-empty list shows that the server's prices have arrived.
        Screens.until(() -> list.getCount() > 0);
        assertEquals(5, list.getCount());
        TextView reward = oil.findViewById(R.id.tv_reward);
        reward.performClick();
        // The offer is hidden only after the reward ad's flow finishes, so this polls for it.
        Screens.until(() -> reward.getVisibility() == View.GONE);
        assertEquals(View.GONE, reward.getVisibility());
    }
}
