// Stand-in for the ZY ad SDK's banner ad: its view is the placeholder.
package cj.mobile.zy.ad;

import android.content.Context;
import android.view.View;

public class BannerAd extends ZyAd {
    private final BannerAdListener listener;

    public BannerAd(Context context, String adId, BannerAdListener listener) {
        super(context, adId);
        this.listener = listener;
    }

    public View getBannerView() {
        return view();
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
}
