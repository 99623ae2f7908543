package cj.mobile.content.history;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.history.HistoryItem;
import cj.mobile.content.Screens;

@RunWith(RobolectricTestRunner.class)
public class CJHistoryDayTest {
    @Test
    public void theDayListsTheServersEventsByDateAndTheRewardAdHidesTheOffer() throws Exception {
        Screens.start();
        ActivityController<CJHistoryDayActivity> screen = Robolectric.buildActivity(CJHistoryDayActivity.class, new Intent()
                .putExtra("rewardId", "content-reward").putExtra("interstitialId", "content-interstitial")
                .putExtra("userId", "u1"));
        CJHistoryDayActivity day = screen.get();
        // The list backs the ListView, so a row added off the main thread is a fault.
        List<String> offMain = new CopyOnWriteArrayList<>();
        day.list = new ArrayList<HistoryItem>() {
            @Override
            public boolean add(HistoryItem item) {
                if (Looper.myLooper() != Looper.getMainLooper()) offMain.add(Thread.currentThread().getName());
                return super.add(item);
            }
        };
        screen.setup();
        Screens.until(() -> day.lv.getCount() > 0);
        assertEquals(5, day.list.size());
        assertEquals(List.of(), offMain);
        assertEquals(2, day.list.get(0).getRecords().size());

        day.tvReward.performClick();
        Screens.until(() -> day.tvReward.getVisibility() == View.GONE);
        assertEquals(View.GONE, day.tvReward.getVisibility());
    }
}
