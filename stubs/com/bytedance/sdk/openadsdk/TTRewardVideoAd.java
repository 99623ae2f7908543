// Stand-in for the Pangle (CSJ) SDK's reward video: shown over the activity and played through
// (show, complete, reward); a tap clicks and closes it.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

public class TTRewardVideoAd extends TTAd {
    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean verify, int amount, String name, int code, String msg);

        void onRewardArrived(boolean verify, int type, Bundle extra);

        void onSkippedVideo();
    }

    private RewardAdInteractionListener listener;

    TTRewardVideoAd(Context context, String codeId) {
        super(context, codeId);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Nothing plays: show, completion and a verified reward of 1 are reported at once, whereas the
     * SDK grants the reward only after the video.
     */
    public void showRewardVideoAd(Activity activity) {
        activity.addContentView(view(), new ViewGroup.LayoutParams(-1, -1));
        listener.onAdShow();
        listener.onVideoComplete();
        listener.onRewardVerify(true, 1, "reward", 0, "");
        listener.onRewardArrived(true, 0, new Bundle());
    }

    protected void onClicked() {
        listener.onAdVideoBarClick();
    }

    protected void onClosed() {
        listener.onAdClose();
    }
}
