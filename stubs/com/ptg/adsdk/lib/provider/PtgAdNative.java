package com.ptg.adsdk.lib.provider;

import com.ptg.adsdk.lib.interf.PtgInteractionAd;
import com.ptg.adsdk.lib.interf.PtgNativeExpressAd;
import com.ptg.adsdk.lib.interf.PtgRewardVideoAd;
import com.ptg.adsdk.lib.interf.PtgSplashAd;
import com.ptg.adsdk.lib.model.AdError;

/** Stand-in for the Ptg ad SDK (com.ptg.adsdk.lib): see standin.AdPlaceholder. */
public interface PtgAdNative {
    interface SplashAdListener {
        void onSplashAdLoad(PtgSplashAd ad);
        void onError(AdError error);
        void onTimeout();
    }

    interface InteractionExpressAdListener {
        void onInteractionAdLoad(PtgInteractionAd ad);
        void onError(AdError error);
    }

    interface RewardVideoAdListener {
        void onRewardVideoAdLoad(PtgRewardVideoAd ad);
        void onError(AdError error);
    }

    interface NativeExpressAdListener {
        void onNativeExpressAdLoad(PtgNativeExpressAd ad);
        void onError(AdError error);
    }
}
