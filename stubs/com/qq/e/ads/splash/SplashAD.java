// Stand-in for the GDT (Tencent Ads) SDK's splash ad: showAd puts the placeholder into the container.
package com.qq.e.ads.splash;

import android.content.Context;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.qq.e.ads.GdtAd;
import com.qq.e.comm.util.AdError;

/**
 * The timeout argument is dropped, while the SDK gives up fetching once it passes.
 */
public class SplashAD extends GdtAd {
    private final SplashADListener listener;

    public SplashAD(Context context, String posId, SplashADListener listener, int timeout) {
        super(context, posId);
        this.listener = listener;
    }

    public void fetchAdOnly() {
        load();
    }

    public void showAd(ViewGroup container) {
        container.removeAllViews();
        container.addView(view(), new ViewGroup.LayoutParams(-1, -1));
        listener.onADPresent();
        listener.onADExposure();
    }

    protected void onLoaded() {
        listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000);
    }

    protected void onFailed(AdError error) {
        listener.onNoAD(error);
    }

    protected void onClicked() {
        listener.onADClicked();
    }

    protected void onClosed() {
        listener.onADDismissed();
    }
}
