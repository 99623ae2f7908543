/*
 * A shared holder between the host and the reward screen. The host sets the ad, slot, listener,
 * parameters and auto close, then showAd starts RewardAdActivity in a new task, and the getters
 * give the ad and slot back. The on-methods forward events to the host's listener and do nothing
 * when none is set; click and show pass null as the ad. destroyReward clears only the ad and slot,
 * while release resets all state.
 */
package ad.core2;

import android.content.Intent;

import com.talnobex.insightvision.openadsdk.api.AdSlot;
import com.talnobex.insightvision.openadsdk.api.INativeAd;
import com.talnobex.insightvision.openadsdk.common.AdError;
import com.talnobex.insightvision.openadsdk.proxy.InsightProxy;
import com.talnobex.insightvision.openadsdk.template.rendering.reward.IRewardInteractionListener;
import com.talnobex.insightvision.openadsdk.template.rendering.reward.activity.RewardAdActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * The reward ad being shown: the ad and slot RewardAdActivity draws, the host's listener that
 * hears the screen's events, its parameters and auto close.
 */
public class RewardAdManager {
    private static final RewardAdManager INSTANCE = new RewardAdManager();
    private INativeAd nativeAd;
    private AdSlot adSlot;
    private IRewardInteractionListener listener;
    /**
     * Parameters from successive updates merge, later values winning on equal keys, until release
     * clears them.
     */
    private final Map<String, String> rewardParams = new HashMap<>();
    private boolean autoClose;

    public static RewardAdManager getInstance() {
        return INSTANCE;
    }

    public void setAutoClose(boolean autoClose) { this.autoClose = autoClose; }
    public boolean isAutoClose() { return autoClose; }
    public void setInteractionListener(IRewardInteractionListener listener) { this.listener = listener; }
    public void setNativeAd(INativeAd nativeAd) { this.nativeAd = nativeAd; }
    public void setAdSlot(AdSlot adSlot) { this.adSlot = adSlot; }
    public INativeAd getNativeAd() { return nativeAd; }
    public AdSlot getAdSlot() { return adSlot; }
    public Map<String, String> getRewardParams() { return rewardParams; }

    public void updateParams(Map<String, String> params) {
        // A null map is ignored; it never clears the existing parameters.
        if (params != null) rewardParams.putAll(params);
    }

    public void showAd() {
        Intent intent = new Intent(InsightProxy.getApplication(), RewardAdActivity.class);
        // The application context, not an activity, starts the screen, so the new-task flag is
        // required.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        InsightProxy.getApplication().startActivity(intent);
    }

    /** The screen is gone: its ad is dropped, the host's listener and settings stay. */
    public void destroyReward() {
        nativeAd = null;
        adSlot = null;
    }

    public void release() {
        destroyReward();
        listener = null;
        // Release also drops the listener, so events after it reach no one.
        rewardParams.clear();
        // Auto close goes back to false, its default.
        autoClose = false;
    }

    public void onClick() { if (listener != null) listener.onAdClicked(null); }
    public void onShow() { if (listener != null) listener.onAdShow(null); }
    /**
     * Validity, type and extra map pass through unchanged.
     */
    public void onReward(boolean valid, int type, Map<String, String> extra) { if (listener != null) listener.onRewardArrived(valid, type, extra); }
    public void onFinish() { if (listener != null) listener.onAdFinished(); }
    public void onClose() { if (listener != null) listener.onAdClosed(); }
    public void onRenderSuccess() { if (listener != null) listener.onAdRenderSuccess(); }
    public void onShake() { if (listener != null) listener.onAdShake(); }
    public void onRenderFail(AdError error) { if (listener != null) listener.onAdRenderFail(error); }
}
