package com.torrotra.sdk.ling.core.ad.reward;

import com.torrotra.sdk.ling.core.utils.AdError;

/** Stand-in for the Lh ad SDK relocated into com.torrotra.sdk.ling.core: see standin.AdPlaceholder. */
public interface RewardAdLoadListener {
    void onLoadSuccess(RewardVideoAd ad);
    void onRenderSuccess(RewardVideoAd ad);
    void onLoadFail(AdError error);
    void onAdFail(RewardVideoAd ad, AdError error, int stageCode);
}
