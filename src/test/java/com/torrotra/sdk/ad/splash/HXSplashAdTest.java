/*
 * Runs a splash ad through HXSDK, starting from the kept hx10001 strategy. After init the test
 * waits until ConfigManager knows the hx-splash space. It then loads the ad, shows it in a
 * FrameLayout and sends the win notice at the ad's own eCPM. Listener callbacks are collected in
 * order. The whole sequence from load to close must happen during load and show, with no user
 * action. The winning price must be 270, and the AdStandIn log must record the win.
 */
package com.torrotra.sdk.ad.splash;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torrotra.sdk.ConfigManager;
import com.torrotra.sdk.HXSDK;
import com.torrotra.sdk.ad.splash.inner.HXSplashListener;
import com.torrotra.sdk.config.HXInitConfig;
import com.torrotra.sdk.config.HXPrivacyConfig;
import com.torrotra.sdk.config.HXRequestConfig;
import com.torrotra.sdk.model.HXErrorInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import com.torrotra.sdk.HXSDKTest;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HXSplashAdTest {
    @Test
    public void theHighestBidOfTheStrategysChannelsShowsAndTakesTheWinNotice() throws Exception {
        StandInServer.start();
        Context context = RuntimeEnvironment.getApplication();
        HXSDKTest.keepStrategy(context);
        HXSDK.init(context, new HXInitConfig.Builder().setAppId("hx10001").setPrivacyConfig(new HXPrivacyConfig()).build());
        // Up to 100 rounds of 50 ms, about five seconds of real time, for init to make the space
        // known. If it never does, loading goes on and the assertions fail.
        for (int i = 0; i < 100 && ConfigManager.getInstance().getSpace("hx-splash") == null; i++) {
            Thread.sleep(50);
        }
        List<String> events = new ArrayList<>();
        // The request allows 3000 ms for loading.
        HXSplashAd splash = new HXSplashAd(context, new HXRequestConfig.Builder().setSpaceId("hx-splash")
                .setTimeout(3000).build(), new HXSplashListener() {
            public void onAdLoadSucceed() { events.add("loaded"); }
            public void onAdLoadFailed(HXErrorInfo error) { events.add("failed " + error); }
            public void onAdClicked() { events.add("clicked"); }
            public void onAdExposed() { events.add("exposed"); }
            public void onAdExposeFailed(HXErrorInfo error) { events.add("expose failed " + error); }
            public void onAdClosed() { events.add("closed"); }
            public void onAdSkipped() { events.add("skipped"); }
        });

        splash.loadAd();
        // Each idle runs what loadAd or showAd posted to the main looper before the next step
        // reads the result.
        shadowOf(getMainLooper()).idle();
        FrameLayout container = new FrameLayout(context);
        splash.showAd(container);
        shadowOf(getMainLooper()).idle();
        // The win price is the ad's own eCPM, 270 here.
        splash.sendWinNotice(Map.of("winPrice", splash.getEcpm()));

        assertEquals(List.of("loaded", "exposed", "clicked", "closed"), events);
        assertEquals(270, splash.getEcpm());
        // The shown ad is the container's first child, a FrameLayout whose first child is a
        // TextView reading "Ad".
        assertEquals("Ad", ((TextView) ((FrameLayout) container.getChildAt(0)).getChildAt(0)).getText().toString());
        // The first AdStandIn log line is the win notice for the winning channel's slot.
        assertTrue(ShadowLog.getLogsForTag("AdStandIn").get(0).msg.startsWith("UBiX ubix-splash-300 win"));
    }
}
