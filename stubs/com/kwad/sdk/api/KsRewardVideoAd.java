// Stand-in for the Kuaishou ad SDK's reward video ad.
package com.kwad.sdk.api;

import android.app.Activity;

public interface KsRewardVideoAd extends KsAd {
    interface RewardAdInteractionListener {
        void onAdClicked();
        void onPageDismiss();
        void onVideoPlayError(int what, int extra);
        void onVideoPlayEnd();
        void onVideoPlayStart();
        void onSkippedVideo();
        void onVideoSkipToEnd(long position);
        void onRewardVerify();
        void onDownloadTipsDialogShow();
        void onDownloadTipsDialogDismiss();
        void onDownloadTipsDialogCancel();
    }

    void setRewardAdInteractionListener(RewardAdInteractionListener listener);

    void showRewardVideoAd(Activity activity, KsVideoPlayConfig config);
}
