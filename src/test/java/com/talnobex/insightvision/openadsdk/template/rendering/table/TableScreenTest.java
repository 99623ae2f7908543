/*
 * Runs a table-screen ad end to end under Robolectric. The SDK is initialized, and an ad server
 * answer is parsed into a NativeAdImpl whose image, landing page and impression monitor all point
 * at StandInServer under /insight/. TableScreenExpressAd then shows it. Showing only records the
 * intent for TableScreenActivity, so the test builds that activity itself from the intent. It then
 * waits for the impression request and taps the ad image to reach the landing page. Listener
 * callbacks are appended to a list so their order and number can be asserted.
 */
package com.talnobex.insightvision.openadsdk.template.rendering.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.talnobex.insightvision.openadsdk.api.AdSlot;
import com.talnobex.insightvision.openadsdk.api.FanTiAdSdk;
import com.talnobex.insightvision.openadsdk.api.FanTiAppConfig;
import com.talnobex.insightvision.openadsdk.api.listener.ITemplateInteractionListener;
import com.talnobex.insightvision.openadsdk.common.AdError;
import com.talnobex.insightvision.openadsdk.common.NativeAdImpl;
import com.talnobex.insightvision.openadsdk.template.rendering.table.activity.TableScreenActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ad.core2.AdInfoConverter;
import server.StandInServer;

/** A table-screen ad: its screen shows the ad, reports the impression and opens the landing page on a click. */
@RunWith(RobolectricTestRunner.class)
public class TableScreenTest {

    @Test
    public void theScreenShowsTheAdReportsItAndAClickOpensTheLandingPage() throws Exception {
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        FanTiAdSdk.initialize(app, new FanTiAppConfig("near-insight", "近邻", null));
        // Every URL in the answer is built on this base, so each request the ad makes lands on
        // StandInServer and can be checked by path.
        String base = StandInServer.url("/insight/");
        // The answer holds one bid with one ad; its slot id t1 is the same one the AdSlot below
        // names.
        NativeAdImpl ad = AdInfoConverter.parseInsight("{\"code\": 0, \"bidInfoList\": [{\"id\": \"r1\", \"adInfoList\": [{"
                + "\"title\": \"近邻 会员活动\", \"slotId\": \"t1\", \"layout\": {\"renderingTemplateIdSingle\": \"122816001\"},"
                + "\"image\": {\"url\": \"" + base + "a.png\"}, \"ldpUrl\": \"" + base + "landing.html\","
                + "\"pMonitorList\": [\"" + base + "track/imp\"]}]}]}", 0);
        List<String> events = new ArrayList<>();
        TableScreenExpressAd table = new TableScreenExpressAd(new AdSlot("t1", 1080, 1920, 1, null), ad);
        table.setInteractionListener(new ITemplateInteractionListener() {
            public void onAdClicked(View view) { events.add("click"); }
            public void onAdShow(View view) { events.add("show"); }
            public void onAdClosed() { events.add("close"); }
            public void onAdFinished() { events.add("finish"); }
            public void onAdRenderSuccess() { events.add("render"); }
            public void onAdRenderFail(AdError error) { events.add("fail " + error); }
            public void onAdShake() { events.add("shake"); }
        });
        // Showing asks only for the screen; Robolectric records the activity start instead of
        // running it.
        table.showAdView();

        Intent started = shadowOf(app).getNextStartedActivity();
        // setup runs create, start and resume, so the screen lays out and the ad reports its show.
        TableScreenActivity screen = Robolectric.buildActivity(TableScreenActivity.class, started).setup().get();
        // Up to 100 rounds of 50 ms, about five seconds. Sleeping first gives the background
        // impression request time, and idling then runs what it posted to the main looper.
        for (int i = 0; i < 100 && StandInServer.received("/insight/track/imp").isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly show then render: no click, close, finish or failure has happened yet.
        assertEquals(List.of("show", "render"), events);
        assertFalse(StandInServer.received("/insight/track/imp").isEmpty());

        View image = screen.findViewById(cj.ad.ly.R.id.feed_ad_image);
        // Down at 0 ms and up at 50 ms on the same point (10, 10) form a tap, not a drag.
        image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // Runs the click handling posted to the main looper before the started landing activity is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent landing = shadowOf(app).getNextStartedActivity();
        assertEquals("com.talnobex.insightvision.openadsdk.view.web.WebViewActivity", landing.getComponent().getClassName());
        // The landing page is the answer's ldpUrl, passed in the "url" extra.
        assertEquals(base + "landing.html", landing.getStringExtra("url"));
    }
}
