// Stand-in for the Baidu Mobads SDK's splash ad: show puts the placeholder into the container.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.ViewGroup;

public class SplashAd extends BaiduAd {
    private final SplashInteractionListener listener;

    /**
     * The request parameters are ignored here, unlike the Baidu SDK, which sends them with the
     * request.
     */
    public SplashAd(Context context, String placementId, RequestParameters params, SplashInteractionListener listener) {
        super(context, placementId);
        this.listener = listener;
    }

    public void load() {
        post(listener::onADLoaded, () -> listener.onAdFailed("empty placement id"));
    }

    public void show(ViewGroup container) {
        container.removeAllViews();
        container.addView(view(), new ViewGroup.LayoutParams(-1, -1));
        listener.onAdPresent();
        listener.onAdExposed();
    }

    protected void onClicked() {
        listener.onAdClick();
    }

    protected void onClosed() {
        listener.onAdDismissed();
    }
}
