// Stand-in for the GDT (Tencent Ads) SDK's interstitial: show lays the placeholder over the activity.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.ads.GdtAd;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

/**
 * setVideoOption ignores its option here, unlike the SDK, which applies it to video interstitials.
 */
public class UnifiedInterstitialAD extends GdtAd {
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        super(activity, posId);
        this.listener = listener;
    }

    public void setVideoOption(VideoOption option) {
    }

    public void loadAD() {
        load();
    }

    public void show(Activity activity) {
        activity.addContentView(view(), new ViewGroup.LayoutParams(-1, -1));
        listener.onADOpened();
        listener.onADExposure();
    }

    protected void onLoaded() {
        listener.onADReceive();
        listener.onRenderSuccess();
    }

    protected void onFailed(AdError error) {
        listener.onNoAD(error);
    }

    protected void onClicked() {
        listener.onADClicked();
    }

    protected void onClosed() {
        listener.onADClosed();
    }
}
