/*
 * Checks the WM SDK's failure path against StandInServer. Init fetches its config and must end
 * with SdkStatus.FAILED. An interstitial load after that ends in onNoAd, because the plugin loader
 * needs a successful init. Both failures must reach the server as error reports, one of them
 * naming the slot id.
 */
package cj.mobile.wm;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cj.mobile.wm.appsdkdex.SdkStatus;
import cj.mobile.wm.appsdkdex.WMAdSdk;
import cj.mobile.wm.appsdkdex.ads.WMAdInterstitial;
import cj.mobile.wm.common.Ilistener.XAdInterstitialListener;
import cj.mobile.wm.common.bean.WMAdSlot;
import server.StandInServer;

/** WM ads: the SDK init fetches its config, and an ad load asks the plugin loader, which needs that init. */
@RunWith(RobolectricTestRunner.class)
public class WmAdLoadTest {

    @Test
    public void anAdLoadBeforeASuccessfulInitEndsInNoAdAndBothFailuresAreReported() throws Exception {
        StandInServer.start();
        Context context = RuntimeEnvironment.getApplication();
        List<String> events = new ArrayList<>();
        // Token and key are passed through the builder; the status and callback are checked below.
        new WMAdSdk.Builder().setToken("wm-token").setkey("wm-key").build(context).init(new WMAdSdk.IInitCallback() {
            @Override
            public void onSuccess() {
                events.add("init ok");
            }

            @Override
            public void onFail(String error) {
                events.add("init fail");
            }
        });
        // Exactly one init callback is expected; the status is checked directly instead of the
        // event's text.
        await(events, 1);
        assertEquals(SdkStatus.FAILED, WMAdSdk.getSdkStatus());

        new WMAdInterstitial(new WMAdSlot.Builder().setSlotId("wm-slot-1").builder(), new XAdInterstitialListener() {
            public void onNoAd(String errMsg) { events.add("no ad " + errMsg); }
            public void onAdRequest() { events.add("request"); }
            public void onExposure() { events.add("exposure"); }
            public void onClick() { events.add("click"); }
            public void onAdClose() { events.add("close"); }
        }).load();
        await(events, 2);
        // The no-ad message is compared literally as a prefix; the failure text is carried in that
        // message.
        assertTrue(events.get(1), events.get(1).startsWith("no ad XNQpqvqBe!cvjme!beMpbefs!gbjm!tel!opu!jojujbmj{fe)"));

        List<String> reports = new ArrayList<>();
        // The reports are sent off the main thread, so this only sleeps and re-reads the received
        // bodies, up to about 5 s, until two arrive.
        for (int i = 0; i < 100 && reports.size() < 2; i++) {
            Thread.sleep(50);
            reports = StandInServer.received("/wm/tel0sfqpsu0fssps/bqj").stream().map(r -> r.body).collect(Collectors.toList());
        }
        String all = String.join("\n", reports);
        // The two codes are compared literally in the joined bodies, and the slot id must appear
        // next to the second one.
        assertTrue(all, all.contains("\"code\":\"200006\""));
        assertTrue(all, all.contains("\"adSlotId\":\"wm-slot-1\"") && all.contains("\"code\":\"200022\""));
    }

    /**
     * Polls up to about 5 s. The count must then match exactly, so a missing or an extra callback
     * fails, with the event list as the message.
     */
    private static void await(List<String> events, int count) throws InterruptedException {
        for (int i = 0; i < 100 && events.size() < count; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(events.toString(), count, events.size());
    }
}
