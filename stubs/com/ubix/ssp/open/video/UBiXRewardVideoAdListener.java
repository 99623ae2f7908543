package com.ubix.ssp.open.video;

import com.ubix.ssp.open.AdError;

/** Stand-in for the UBiX ad SDK (com.ubix.ssp.open): see standin.AdPlaceholder. */
public interface UBiXRewardVideoAdListener {
    void onAdLoadSucceed();
    void onVideoCached();
    void onError(AdError error);
    void onAdExposed();
    void onVideoPlayStarted();
    void onVideoClicked();
    void onVideoPlayCompleted();
    void onVideoRewarded();
    void onVideoSkipped();
    void onAdClosed();
}
