// Stand-in for the AnyThink (TopOn) SDK's interstitial: show lays the placeholder over the activity.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.anythink.core.api.ATPlaceholderAd;
import com.anythink.core.api.AdError;

public class ATInterstitial extends ATPlaceholderAd {
    private ATInterstitialListener listener;

    public ATInterstitial(Context context, String placementId) {
        super(context, placementId);
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        request();
    }

    public void show(Activity activity) {
        // The placeholder is laid over the activity here, while the SDK has the network show its
        // own full-screen ad.
        activity.addContentView(view(), new ViewGroup.LayoutParams(-1, -1));
        listener.onInterstitialAdShow(info());
    }

    protected void onLoaded() {
        listener.onInterstitialAdLoaded();
    }

    protected void onFailed(AdError error) {
        listener.onInterstitialAdLoadFail(error);
    }

    protected void onClicked() {
        listener.onInterstitialAdClicked(info());
    }

    protected void onClosed() {
        listener.onInterstitialAdClose(info());
    }
}
