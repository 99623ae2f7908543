package com.torrotra.sdk.ling.yt.api.reward;

import com.torrotra.sdk.ling.yt.bean.RewardInfo;

/** Stand-in for the SA alliance ad SDK relocated into com.torrotra.sdk.ling.yt: see standin.AdPlaceholder. */
public interface SARewardVideoAdInteractionListener {
    void onAdShow();
    void onAdClick();
    void onVideoComplete();
    void onVideoError();
    void onRewardVerify(RewardInfo info);
    void onAdClose();
}
