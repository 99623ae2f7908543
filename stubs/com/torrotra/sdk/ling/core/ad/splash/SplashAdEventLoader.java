package com.torrotra.sdk.ling.core.ad.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.torrotra.sdk.ling.core.ad.LhAd;
import com.torrotra.sdk.ling.core.ad.LhAdSlot;
import com.torrotra.sdk.ling.core.ad.LhEventLoader;
import com.torrotra.sdk.ling.core.utils.AdError;

import standin.AdPlaceholder;

/** Stand-in for the Lh ad SDK relocated into com.torrotra.sdk.ling.core: see standin.AdPlaceholder. */
public class SplashAdEventLoader extends LhEventLoader {
    private final SplashAdLoadListener listener;

    public SplashAdEventLoader(Context context, LhAdSlot slot, SplashAdLoadListener listener, int timeoutMs) {
        super(context, slot);
        this.listener = listener;
    }

    @Override
    protected void onFailed(AdError error) {
        listener.onLoadFail(error);
    }

    @Override
    protected void onLoaded() {
        Ad ad = new Ad(context, slot.pid);
        listener.onLoadSuccess(ad);
        listener.onRenderSuccess(ad);
    }

    private static class Ad extends LhAd implements ISplashAd {
        private SplashInteractionListener listener;

        Ad(Context context, String pid) {
            super(context, pid);
        }

        @Override public boolean isAdValid() { return view != null; }
        @Override public void setInteractionListener(SplashInteractionListener l) { listener = l; }

        @Override
        public void showAd(ViewGroup container) {
            container.addView(view);
            SplashInteractionListener l = listener;
            AdPlaceholder.run(l::onAdExposure, () -> l.onTick(0), l::onAdClicked, l::onTimeOver, l::onAdClosed);
        }
    }
}
