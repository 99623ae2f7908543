package com.torrotra.sdk.ling.yt.api.interstitial;

/** Stand-in for the SA alliance ad SDK relocated into com.torrotra.sdk.ling.yt: see standin.AdPlaceholder. */
public interface SAInterstitialAdInteractionListener {
    void onAdShow();
    void onAdClick();
    void onSkippedVideo();
    void onAdError(int code, String message);
    void onAdDismiss();
}
