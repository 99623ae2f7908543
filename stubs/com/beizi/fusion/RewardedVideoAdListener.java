package com.beizi.fusion;

/** Stand-in for the BeiZi ad SDK (com.beizi): see standin.AdPlaceholder. */
public interface RewardedVideoAdListener {
    void onRewardedVideoAdLoaded();
    void onRewardedVideoCacheSuccess();
    void onRewardedVideoAdFailedToLoad(int code);
    void onRewardedVideoAdShown();
    void onRewardedVideoClick();
    void onRewardedVideoComplete();
    void onRewardedVideoPlayError();
    void onRewarded();
    void onRewardedVideoAdClosed();
}
