package com.torrotra.sdk.ling.core.loader;

/** Stand-in for the Lh ad SDK relocated into com.torrotra.sdk.ling.core: see standin.AdPlaceholder. */
public interface InteractionListener {
    void onAdExposure();
    void onAdClicked();
    void onAdClosed();
}
