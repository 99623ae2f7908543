// Stand-in for the Baidu Mobads SDK's interstitial: show lays the placeholder over the activity.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

public class ExpressInterstitialAd extends BaiduAd {
    private ExpressInterstitialListener listener;

    public ExpressInterstitialAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        // Only onADLoaded or onNoAd fires here, and onAdCacheSuccess never does.
        post(listener::onADLoaded, () -> listener.onNoAd(-1, "empty placement id"));
    }

    public void show(Activity activity) {
        activity.addContentView(view(), new ViewGroup.LayoutParams(-1, -1));
        listener.onADExposed();
    }

    protected void onClicked() {
        listener.onAdClick();
    }

    protected void onClosed() {
        listener.onAdClose();
    }
}
