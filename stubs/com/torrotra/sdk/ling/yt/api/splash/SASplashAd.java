package com.torrotra.sdk.ling.yt.api.splash;

/** Stand-in for the SA alliance ad SDK relocated into com.torrotra.sdk.ling.yt: see standin.AdPlaceholder. */
public interface SASplashAd {
    String getECPM();
    void destroy();
    void setSplashAdInteractionListener(SASplashAdInteractionListener listener);
}
