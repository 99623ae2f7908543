package cj.mobile.content.history;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cj.mobile.content.Screens;

@RunWith(RobolectricTestRunner.class)
public class CJHistoryDayTest {
    @Test
    public void theDayListsTheServersEventsByDateAndTheRewardAdHidesTheOffer() throws Exception {
        Screens.start();
        CJHistoryDayActivity day = Robolectric.buildActivity(CJHistoryDayActivity.class, new Intent()
                .putExtra("rewardId", "content-reward").putExtra("interstitialId", "content-interstitial")
                .putExtra("userId", "u1")).setup().get();
        Screens.until(() -> !day.list.isEmpty());
        assertEquals(5, day.list.size());
        assertEquals(2, day.list.get(0).getRecords().size());

        day.tvReward.performClick();
        Screens.until(() -> day.tvReward.getVisibility() == View.GONE);
        assertEquals(View.GONE, day.tvReward.getVisibility());
    }
}
