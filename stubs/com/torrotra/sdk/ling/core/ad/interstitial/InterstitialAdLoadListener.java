package com.torrotra.sdk.ling.core.ad.interstitial;

import com.torrotra.sdk.ling.core.utils.AdError;

/** Stand-in for the Lh ad SDK relocated into com.torrotra.sdk.ling.core: see standin.AdPlaceholder. */
public interface InterstitialAdLoadListener {
    void onLoadSuccess(InterstitialAd ad);
    void onRenderSuccess(InterstitialAd ad);
    void onLoadFail(AdError error);
    void onAdFail(InterstitialAd ad, AdError error, int stageCode);
}
