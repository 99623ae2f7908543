/*
 * Reward video listener that adds a reward callback carrying validity, amount and extras, plus
 * video completion and video error.
 */
package com.torrotra.sdk.ad.rewardvideo.inner;

import com.torrotra.sdk.ad.base.HXBaseListener;

import java.util.Map;

public interface HXRewardVideoListener extends HXBaseListener {
    void onReward(boolean isValid, int amount, Map<String, Object> extra);

    void onVideoComplete();

    void onVideoError();
}
