package com.ubix.ssp.open.interstitial;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ubix.ssp.open.AdError;
import com.ubix.ssp.open.manager.UBiXBaseManager;

import standin.AdPlaceholder;

/** Stand-in for the UBiX ad SDK (com.ubix.ssp.open): see standin.AdPlaceholder. */
public class UBiXInterstitialManager extends UBiXBaseManager {
    private UBiXInterstitialAdListener listener;

    public void loadInterstitialAd(Context context, String slotId, UBiXInterstitialAdListener listener) {
        request(context, slotId);
        this.listener = listener;
    }

    @Override
    protected void onFailed(AdError error) {
        listener.onAdLoadFailed(error);
    }

    @Override
    protected void onLoaded() {
        listener.onAdLoadSucceed();
    }

    /** Shows the ad over the activity's content. */
    public void showAd(Context context) {
        if (!(context instanceof Activity)) {
            listener.onAdExposeFailed(new AdError(40002, "not an activity"));
            return;
        }
        ((ViewGroup) ((Activity) context).getWindow().getDecorView()).addView(adView);
        AdPlaceholder.run(listener::onAdExposed, listener::onAdClicked, () -> {
            ((ViewGroup) adView.getParent()).removeView(adView);
            listener.onAdClosed();
        });
    }
}
