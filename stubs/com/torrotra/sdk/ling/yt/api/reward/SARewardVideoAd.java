package com.torrotra.sdk.ling.yt.api.reward;

/** Stand-in for the SA alliance ad SDK relocated into com.torrotra.sdk.ling.yt: see standin.AdPlaceholder. */
public interface SARewardVideoAd {
    String getECPM();
    void destroy();
    void setRewardVideoAdInteractionListener(SARewardVideoAdInteractionListener listener);
}
