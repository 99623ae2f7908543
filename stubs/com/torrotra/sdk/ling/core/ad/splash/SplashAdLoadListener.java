package com.torrotra.sdk.ling.core.ad.splash;

import com.torrotra.sdk.ling.core.utils.AdError;

/** Stand-in for the Lh ad SDK relocated into com.torrotra.sdk.ling.core: see standin.AdPlaceholder. */
public interface SplashAdLoadListener {
    void onLoadSuccess(ISplashAd ad);
    void onRenderSuccess(ISplashAd ad);
    void onLoadFail(AdError error);
    void onAdFail(ISplashAd ad, AdError error, int stageCode);
}
