/*
 * Checks CJVideoContentActivity. The activity puts its content fragment into fl_content and runs a
 * countdown of rewardTime. After the countdown the claim layout shows "领取" and is enabled. Each
 * click plays a reward ad and raises rewardCountNow, which the label then shows, up to rewardCount
 * claims.
 */
package cj.mobile.content.videoContent;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cj.ad.ly.R;
import cj.mobile.content.Screens;

@RunWith(RobolectricTestRunner.class)
public class CJVideoContentTest {
    @Test
    public void theContentPlaysAndEachClaimAfterTheCountdownIsARewardAd() throws Exception {
        Screens.start();
        CJVideoContentActivity video = Robolectric.buildActivity(CJVideoContentActivity.class, new Intent()
                .putExtra("videoContentId", "content-video").putExtra("rewardId", "content-reward")
                .putExtra("rewardTime", 1).putExtra("rewardCount", 2)).setup().get();
        Screens.until(() -> video.getSupportFragmentManager().findFragmentById(R.id.fl_content) != null);
        assertNotNull(video.getSupportFragmentManager().findFragmentById(R.id.fl_content));
        // 1.5 s of main-looper time outlasts the one-unit countdown.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("领取", video.downText.getText().toString());
        assertTrue(video.downLayout.isEnabled());

        video.downLayout.performClick();
        // After one reward ad the count is 1, and the label shows it.
        Screens.until(() -> video.rewardCountNow == 1);
        assertEquals("1", video.downText.getText().toString());
    }
}
