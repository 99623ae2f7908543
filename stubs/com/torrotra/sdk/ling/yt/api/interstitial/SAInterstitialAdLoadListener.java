package com.torrotra.sdk.ling.yt.api.interstitial;

/** Stand-in for the SA alliance ad SDK relocated into com.torrotra.sdk.ling.yt: see standin.AdPlaceholder. */
public interface SAInterstitialAdLoadListener {
    void onInterstitialAdLoad(SAInterstitialAd ad);
    void onResourceLoad();
    void onError(int code, String message);
}
