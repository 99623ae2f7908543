package com.torrotra.sdk.ling.yt.api.reward;

/** Stand-in for the SA alliance ad SDK relocated into com.torrotra.sdk.ling.yt: see standin.AdPlaceholder. */
public interface SARewardVideoAdLoadListener {
    void onRewardVideoAdLoad(SARewardVideoAd ad);
    void onResourceLoad();
    void onError(int code, String message);
}
