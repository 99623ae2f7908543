// Stand-in for the Kuaishou ad SDK's interstitial ad.
package com.kwad.sdk.api;

import android.app.Activity;

public interface KsInterstitialAd extends KsAd {
    interface AdInteractionListener {
        void onAdClicked();
        void onAdShow();
        void onAdClosed();
        void onPageDismiss();
        void onSkippedVideo();
        void onDownloadTipsDialogShow();
        void onDownloadTipsDialogDismiss();
        void onDownloadTipsDialogCancel();
        void onVideoPlayStart();
        void onVideoPlayEnd();
        void onVideoPlayError(int what, int extra);
        void onVideoSkipToEnd(long position);
    }

    void setAdInteractionListener(AdInteractionListener listener);

    void setVideoSoundEnable(boolean on);

    void showInterstitialAd(Activity activity, KsVideoPlayConfig config);
}
