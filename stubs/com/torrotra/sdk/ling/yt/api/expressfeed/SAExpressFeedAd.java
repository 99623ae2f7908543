package com.torrotra.sdk.ling.yt.api.expressfeed;

/** Stand-in for the SA alliance ad SDK relocated into com.torrotra.sdk.ling.yt: see standin.AdPlaceholder. */
public interface SAExpressFeedAd {
    String getECPM();
    void destroy();
    void render();
    void setExpressFeedAdInteractionListener(SAExpressFeedAdInteractionListener listener);
}
