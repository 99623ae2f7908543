package com.ubix.ssp.open.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.ubix.ssp.open.AdError;
import com.ubix.ssp.open.manager.UBiXBaseManager;

import standin.AdPlaceholder;

/** Stand-in for the UBiX ad SDK (com.ubix.ssp.open): see standin.AdPlaceholder. */
public class UBiXSplashManager extends UBiXBaseManager {
    private UBiXSplashAdListener listener;

    public void loadSplashAd(Context context, String slotId, UBiXSplashAdListener listener) {
        request(context, slotId);
        this.listener = listener;
    }

    @Override
    protected void onFailed(AdError error) {
        listener.onAdLoadFailed(error);
    }

    @Override
    protected void onLoaded() {
        listener.onAdResponseSucceed();
        listener.onAdLoadSucceed();
    }

    public void showAd(ViewGroup container) {
        container.addView(adView);
        AdPlaceholder.run(listener::onAdExposed, listener::onAdClicked, listener::onAdClosed);
    }
}
