// Stand-in for the ZY ad SDK's interstitial: show lays the placeholder over the activity.
package cj.mobile.zy.ad;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

public class InterstitialAd extends ZyAd {
    private final InterstitialAdListener listener;

    public InterstitialAd(Context context, String adId, InterstitialAdListener listener) {
        super(context, adId);
        this.listener = listener;
    }

    public void show(Activity activity) {
        activity.addContentView(view(), new ViewGroup.LayoutParams(-1, -1));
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
