package com.torrotra.sdk.ling.core.ad.reward;

import android.content.Context;

import com.torrotra.sdk.ling.core.ad.LhAdSlot;
import com.torrotra.sdk.ling.core.ad.LhEventLoader;
import com.torrotra.sdk.ling.core.utils.AdError;

/** Stand-in for the Lh ad SDK relocated into com.torrotra.sdk.ling.core: see standin.AdPlaceholder. */
public class RewardVideoEventLoader extends LhEventLoader {
    private final RewardAdLoadListener listener;

    public RewardVideoEventLoader(Context context, LhAdSlot slot, RewardAdLoadListener listener) {
        super(context, slot);
        this.listener = listener;
    }

    @Override
    protected void onFailed(AdError error) {
        listener.onLoadFail(error);
    }

    @Override
    protected void onLoaded() {
        RewardVideoAd ad = new RewardVideoAd(context, slot.pid);
        listener.onLoadSuccess(ad);
        listener.onRenderSuccess(ad);
    }
}
