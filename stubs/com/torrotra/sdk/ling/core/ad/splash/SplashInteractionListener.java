package com.torrotra.sdk.ling.core.ad.splash;

/** Stand-in for the Lh ad SDK relocated into com.torrotra.sdk.ling.core: see standin.AdPlaceholder. */
public interface SplashInteractionListener {
    void onAdExposure();
    void onTick(long tick);
    void onAdClicked();
    void onSkip();
    void onTimeOver();
    void onAdClosed();
}
