/*
 * Starts the ad SDK once per process, pointing its domain at localhost on StandInServer.PORT. It
 * then gives a JSON answer to NativeAdLoader through the slot's mock_data entry. On success, the
 * first ad is shown as a reward or table-screen express ad, and a listener turns each SDK callback
 * into a line for the caller's print consumer. A load error prints its code and message instead.
 */
package host;

import android.app.Application;
import android.view.View;

import com.talnobex.insightvision.openadsdk.api.AdSlot;
import com.talnobex.insightvision.openadsdk.api.FanTiAdSdk;
import com.talnobex.insightvision.openadsdk.api.FanTiAppConfig;
import com.talnobex.insightvision.openadsdk.api.IAdLoader;
import com.talnobex.insightvision.openadsdk.api.INativeAd;
import com.talnobex.insightvision.openadsdk.common.AdError;
import com.talnobex.insightvision.openadsdk.template.rendering.reward.IRewardInteractionListener;
import com.talnobex.insightvision.openadsdk.template.rendering.reward.RewardExpressAd;
import com.talnobex.insightvision.openadsdk.template.rendering.table.TableScreenExpressAd;

import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import ad.core2.NativeAdLoader;
import server.StandInServer;

/**
 * The part of an app that embeds the Insight ad SDK (no code of this app calls it): it starts the
 * SDK with the stand-in server as its ad domain, loads an ad from a given ad server answer (the
 * SDK's mock data) and shows it as a reward or table-screen ad, printing what the SDK tells its
 * listener.
 */
public final class InsightHost {
    private InsightHost() {
    }

    /** Shows the ad of {@code answer} (the ad server's JSON) as a "reward" or "table" ad. */
    public static void show(Application app, String kind, String answer, Consumer<String> print) {
        // Initialization runs only while hasInit reports false, so show can be called repeatedly
        // in one run and later calls reuse the first setup.
        if (!FanTiAdSdk.hasInit()) {
            FanTiAdSdk.initialize(app, new FanTiAppConfig("near-insight", "近邻", null)
                    .putExtraValue("domain", "localhost:" + StandInServer.PORT));
        }
        // The slot id is built from kind: kind "reward" gives "insight-reward". The answer travels
        // to the loader as the mock_data extra rather than being fetched.
        AdSlot slot = new AdSlot("insight-" + kind, 1080, 1920, 1, Map.of("mock_data", answer));
        new NativeAdLoader().requestData(slot, new IAdLoader.OnNativeAdLoadListener() {
            @Override
            public void onAdLoaded(List<INativeAd> ads) {
                IRewardInteractionListener listener = listener(print);
                // Any kind other than exactly "reward", including null, falls through to the
                // table-screen ad.
                if ("reward".equals(kind)) {
                    // Only the first loaded ad is shown, and the others in the list are ignored.
                    RewardExpressAd reward = new RewardExpressAd(slot, ads.get(0));
                    reward.setInteractionListener(listener);
                    reward.showRewardAdView();
                } else {
                    TableScreenExpressAd table = new TableScreenExpressAd(slot, ads.get(0));
                    table.setInteractionListener(listener);
                    table.showAdView();
                }
            }

            @Override
            public void onAdLoadErr(int code, String message) {
                print.accept("  no ad: " + code + " " + message);
            }
        });
    }

    /**
     * Every callback prints one line prefixed "<- insight" so SDK events stand apart from the
     * caller's own output. onRewardArrived prints only the valid flag and drops type and extra.
     */
    private static IRewardInteractionListener listener(Consumer<String> print) {
        return new IRewardInteractionListener() {
            public void onAdClicked(View view) { print.accept("<- insight onAdClicked"); }
            public void onAdShow(View view) { print.accept("<- insight onAdShow"); }
            public void onAdClosed() { print.accept("<- insight onAdClosed"); }
            public void onAdFinished() { print.accept("<- insight onAdFinished"); }
            public void onAdRenderSuccess() { print.accept("<- insight onAdRenderSuccess"); }
            public void onAdRenderFail(AdError error) { print.accept("<- insight onAdRenderFail " + error); }
            public void onAdShake() { print.accept("<- insight onAdShake"); }
            public void onRewardArrived(boolean valid, int type, Map<String, String> extra) {
                print.accept("<- insight onRewardArrived " + valid);
            }
        };
    }
}
