// Stand-in for the Beizi ad SDK's interstitial: showAd lays the placeholder over the activity.
package com.beizi.fusion;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

public class InterstitialAd extends BeiziAd {
    private final InterstitialAdListener listener;

    public InterstitialAd(Context context, String adId, InterstitialAdListener listener, long timeout) {
        super(context, adId);
        this.listener = listener;
    }

    public void loadAd() {
        load();
    }

    public void showAd(Activity activity) {
        activity.addContentView(placeholder(), new ViewGroup.LayoutParams(-1, -1));
        listener.onAdShown();
    }

    void onLoaded() {
        listener.onAdLoaded();
    }

    void onFailed(int code) {
        listener.onAdFailed(code);
    }

    void onClicked() {
        listener.onAdClick();
    }

    void onClosed() {
        listener.onAdClosed();
    }
}
