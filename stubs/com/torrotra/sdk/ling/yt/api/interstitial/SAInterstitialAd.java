package com.torrotra.sdk.ling.yt.api.interstitial;

/** Stand-in for the SA alliance ad SDK relocated into com.torrotra.sdk.ling.yt: see standin.AdPlaceholder. */
public interface SAInterstitialAd {
    String getECPM();
    void destroy();
    void setInterstitialAdInteractionListener(SAInterstitialAdInteractionListener listener);
}
