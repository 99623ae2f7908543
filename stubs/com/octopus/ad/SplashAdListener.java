package com.octopus.ad;

/** Stand-in for the Octopus ad SDK (com.octopus.ad): see standin.AdPlaceholder. */
public interface SplashAdListener {
    void onAdLoaded();
    void onAdCacheLoaded(boolean success);
    void onAdFailedToLoad(int errorCode);
    void onAdShown();
    void onAdTick(long millisUntilFinished);
    void onAdClicked();
    void onAdClosed();
}
