// Stand-in for the PTG ad SDK's reward video.
package com.ptg.adsdk.lib.interf;

import android.app.Activity;
import android.os.Bundle;

import com.ptg.adsdk.lib.model.AdError;

public interface PtgRewardVideoAd {
    interface RewardAdInteractionListener extends PtgVideoAdListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onRewardVerify(boolean verified, Bundle extra);

        void onSkippedVideo();

        void onAdClose();

        void onRenderError(AdError error);
    }

    int getEcpm();

    PtgAdvertData getAdvertData();

    void notifyBidWin(int winPrice, int secondPrice);

    void setRewardAdInteractionListener(RewardAdInteractionListener listener);

    void showRewardVideoAd(Activity activity);

    void destroy();
}
