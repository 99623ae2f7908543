package com.beizi.fusion;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import standin.AdPlaceholder;

/** Stand-in for the BeiZi ad SDK (com.beizi): see standin.AdPlaceholder. */
public class SplashAd extends BeiZiAd {
    private final AdListener listener;

    /**
     * The skip view and timeout are ignored in this stub, unlike the BeiZi SDK.
     */
    public SplashAd(Context context, View skipView, String slotId, AdListener listener, long timeout) {
        super(context, slotId);
        this.listener = listener;
    }

    public void loadAd(int widthDp, int heightDp) {
        load();
    }

    @Override
    void onFailed(int code) {
        listener.onAdFailedToLoad(code);
    }

    @Override
    void onLoaded() {
        listener.onAdLoaded();
    }

    public void show(ViewGroup container) {
        container.addView(view);
        AdPlaceholder.run(listener::onAdShown, () -> listener.onAdTick(0), listener::onAdClicked, listener::onAdClosed);
    }

    public void cancel(Context context) {
        destroy();
    }
}
