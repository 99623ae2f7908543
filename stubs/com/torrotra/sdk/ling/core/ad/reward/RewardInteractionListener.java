package com.torrotra.sdk.ling.core.ad.reward;

import java.util.Map;

/** Stand-in for the Lh ad SDK relocated into com.torrotra.sdk.ling.core: see standin.AdPlaceholder. */
public interface RewardInteractionListener {
    void onAdExposure();
    void onAdClicked();
    void onReward(Map<String, Object> info);
    void onAdClosed();
}
