package com.torrotra.sdk.ling.core.ad.interstitial;

import android.app.Activity;

import com.torrotra.sdk.ling.core.ad.LhAdSlot;
import com.torrotra.sdk.ling.core.ad.LhEventLoader;
import com.torrotra.sdk.ling.core.utils.AdError;

/** Stand-in for the Lh ad SDK relocated into com.torrotra.sdk.ling.core: see standin.AdPlaceholder. */
public class InterstitialAdEventLoader extends LhEventLoader {
    private final InterstitialAdLoadListener listener;

    public InterstitialAdEventLoader(Activity activity, LhAdSlot slot, InterstitialAdLoadListener listener) {
        super(activity, slot);
        this.listener = listener;
    }

    @Override
    protected void onFailed(AdError error) {
        listener.onLoadFail(error);
    }

    @Override
    protected void onLoaded() {
        InterstitialAd ad = new InterstitialAd(context, slot.pid);
        listener.onLoadSuccess(ad);
        listener.onRenderSuccess(ad);
    }
}
