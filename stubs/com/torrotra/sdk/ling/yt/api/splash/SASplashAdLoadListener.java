package com.torrotra.sdk.ling.yt.api.splash;

/** Stand-in for the SA alliance ad SDK relocated into com.torrotra.sdk.ling.yt: see standin.AdPlaceholder. */
public interface SASplashAdLoadListener {
    void onSplashAdLoad(SASplashAd ad);
    void onResourceLoad();
    void onError(int code, String message);
    void onTimeOut();
}
