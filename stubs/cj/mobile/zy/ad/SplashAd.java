// Stand-in for the ZY ad SDK's splash ad: showAd puts the placeholder into the container.
package cj.mobile.zy.ad;

import android.content.Context;
import android.view.ViewGroup;

public class SplashAd extends ZyAd {
    private final SplashAdListener listener;

    public SplashAd(Context context, String adId, SplashAdListener listener) {
        super(context, adId);
        this.listener = listener;
    }

    public void setCountDownTime(int seconds) {
    }

    public void showAd(ViewGroup container) {
        container.removeAllViews();
        container.addView(view(), new ViewGroup.LayoutParams(-1, -1));
    }

    void onLoad() {
        listener.onLoad(this);
    }

    void onError(int code, String message) {
        listener.onError(this, code, message);
    }

    void onExposure() {
        listener.onExposure(this);
    }

    void onClick() {
        listener.onClick(this);
    }

    void onClose() {
        listener.onClose(this);
    }
}
