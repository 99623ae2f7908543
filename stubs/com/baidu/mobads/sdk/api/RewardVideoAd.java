// Stand-in for the Baidu Mobads SDK's reward video: show lays the placeholder over the activity and
// plays it through (show, completion, reward); a tap clicks and closes it.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoAd extends BaiduAd {
    public interface RewardVideoAdListener {
        void onAdLoaded();

        void onAdFailed(String message);

        void onAdShow();

        void onAdClick();

        void onAdSkip(float progress);

        void onAdClose(float progress);

        void playCompletion();

        void onRewardVerify(boolean verified, Map<String, Object> extra);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();
    }

    private final RewardVideoAdListener listener;

    public RewardVideoAd(Context context, String placementId, RewardVideoAdListener listener) {
        super(context, placementId);
        this.listener = listener;
    }

    /**
     * Ignored in this stub, unlike the Baidu SDK, which applies the policy.
     */
    public void setDownloadAppConfirmPolicy(int policy) {
    }

    public void load() {
        post(listener::onAdLoaded, () -> listener.onAdFailed("empty placement id"));
    }

    public void show(Activity activity) {
        activity.addContentView(view(), new ViewGroup.LayoutParams(-1, -1));
        listener.onAdShow();
        // No video plays here; completion and a verified reward follow at once.
        listener.playCompletion();
        listener.onRewardVerify(true, new HashMap<>());
    }

    protected void onClicked() {
        listener.onAdClick();
    }

    protected void onClosed() {
        listener.onAdClose(1f);
    }
}
