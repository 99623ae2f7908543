// Stand-in for the AnyThink (TopOn) SDK's splash ad: show puts the placeholder into the container.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.anythink.core.api.ATPlaceholderAd;
import com.anythink.core.api.AdError;

public class ATSplashAd extends ATPlaceholderAd {
    private final ATSplashAdListener listener;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener, int timeout) {
        super(context, placementId);
        this.listener = listener;
    }

    public void loadAd() {
        request();
    }

    public void show(Activity activity, ViewGroup container) {
        container.removeAllViews();
        container.addView(view(), new ViewGroup.LayoutParams(-1, -1));
        listener.onAdShow(info());
    }

    protected void onLoaded() {
        listener.onAdLoaded(false);
    }

    protected void onFailed(AdError error) {
        listener.onNoAdError(error);
    }

    protected void onClicked() {
        listener.onAdClick(info());
    }

    protected void onClosed() {
        listener.onAdDismiss(info(), new ATSplashAdExtraInfo());
    }
}
