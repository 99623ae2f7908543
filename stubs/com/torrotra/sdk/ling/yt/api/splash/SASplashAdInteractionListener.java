package com.torrotra.sdk.ling.yt.api.splash;

/** Stand-in for the SA alliance ad SDK relocated into com.torrotra.sdk.ling.yt: see standin.AdPlaceholder. */
public interface SASplashAdInteractionListener {
    void onAdShow();
    void onAdClick();
    void onAdSkip();
    void onAdTimeOver();
}
