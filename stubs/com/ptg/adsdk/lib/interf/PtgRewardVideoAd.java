package com.ptg.adsdk.lib.interf;

import android.app.Activity;
import android.os.Bundle;

import com.ptg.adsdk.lib.model.AdError;

/** Stand-in for the Ptg ad SDK (com.ptg.adsdk.lib): see standin.AdPlaceholder. */
public interface PtgRewardVideoAd extends PtgAd {
    void setRewardAdInteractionListener(RewardAdInteractionListener listener);
    void showRewardVideoAd(Activity activity);

    interface RewardAdInteractionListener {
        void onAdShow();
        void onRenderError(AdError error);
        void onVideoStart();
        void onVideoPause();
        void onVideoResume();
        void onVideoProgressUpdate(long position, long duration);
        void onAdVideoBarClick();
        void onVideoComplete();
        void onVideoError(int code, String message);
        void onRewardVerify(boolean verify, Bundle extra);
        void onSkippedVideo();
        void onAdClose();
    }
}
