package com.beizi.fusion;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import standin.AdPlaceholder;

/** Stand-in for the BeiZi ad SDK (com.beizi): see standin.AdPlaceholder. */
public class InterstitialAd extends BeiZiAd {
    private final InterstitialAdListener listener;

    /**
     * The timeout and type are ignored here, unlike the BeiZi SDK.
     */
    public InterstitialAd(Context context, String slotId, InterstitialAdListener listener, long timeout, int type) {
        super(context, slotId);
        this.listener = listener;
    }

    public InterstitialAd(Context context, String slotId, InterstitialAdListener listener, long timeout) {
        this(context, slotId, listener, timeout, 0);
    }

    public void loadAd() {
        load();
    }

    @Override
    void onFailed(int code) {
        listener.onAdFailed(code);
    }

    @Override
    void onLoaded() {
        listener.onAdLoaded();
    }

    public void showAd(Activity activity) {
        ((ViewGroup) activity.getWindow().getDecorView()).addView(view);
        AdPlaceholder.run(listener::onAdShown, listener::onAdClick, () -> {
            ((ViewGroup) view.getParent()).removeView(view);
            listener.onAdClosed();
        });
    }
}
