package cj.mobile.content.horoscope;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cj.ad.ly.R;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CJHoroscopeTest {
    @Test
    public void detailsShowTheReadingTheServerHasForThePostedSign() throws Exception {
        StandInServer.start();
        CJHoroscopeDetailsActivity details = Robolectric.buildActivity(CJHoroscopeDetailsActivity.class,
                new Intent().putExtra("name", "狮子座")).setup().get();
        TextView all = details.findViewById(R.id.tv_num_all);
        for (int i = 0; i < 50 && all.getText().length() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("88", all.getText().toString());
        assertEquals("金色", ((TextView) details.findViewById(R.id.tv_color)).getText().toString());
        assertEquals(details.allProgressBg.getWidth() * 88 / 100, details.allProgress.getLayoutParams().width, 1);
    }
}
