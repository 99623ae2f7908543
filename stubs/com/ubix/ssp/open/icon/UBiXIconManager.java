package com.ubix.ssp.open.icon;

import android.content.Context;
import android.view.View;

import com.ubix.ssp.open.AdError;
import com.ubix.ssp.open.AdSize;
import com.ubix.ssp.open.manager.UBiXBaseManager;

import standin.AdPlaceholder;

/** Stand-in for the UBiX ad SDK (com.ubix.ssp.open): see standin.AdPlaceholder. */
public class UBiXIconManager extends UBiXBaseManager {
    private UBiXIconAdListener listener;

    public void loadIconAd(Context context, String slotId, AdSize size, UBiXIconAdListener listener) {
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

    /** The icon's view; it is exposed, clicked and closed once it is on screen. */
    public View getIconView() {
        AdPlaceholder.run(listener::onAdExposed, listener::onAdClicked, listener::onAdClosed);
        return adView;
    }
}
