// Stand-in for the Beizi ad SDK's splash ad: show puts the placeholder into the container.
package com.beizi.fusion;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class SplashAd extends BeiziAd {
    private final AdListener listener;

    public SplashAd(Context context, View skipView, String adId, AdListener listener, long timeout) {
        super(context, adId);
        this.listener = listener;
    }

    public void loadAd(int width, int height) {
        load();
    }

    public void show(ViewGroup container) {
        container.removeAllViews();
        container.addView(placeholder(), new ViewGroup.LayoutParams(-1, -1));
        listener.onAdShown();
    }

    void onLoaded() {
        listener.onAdLoaded();
    }

    void onFailed(int code) {
        listener.onAdFailedToLoad(code);
    }

    void onClicked() {
        listener.onAdClicked();
    }

    void onClosed() {
        listener.onAdClosed();
    }
}
