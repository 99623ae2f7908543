// Stand-in for the ZY ad SDK's native express loader: one ad data per load.
package cj.mobile.zy.ad;

import android.content.Context;

import java.util.Collections;

public class NativeAd extends ZyAd {
    private final NativeAdListener listener;

    public NativeAd(Context context, String adId, NativeAdListener listener) {
        super(context, adId);
        this.listener = listener;
    }

    void onLoad() {
        listener.onLoad(Collections.singletonList(new NativeAdData(context, adId)));
    }

    void onError(int code, String message) {
        listener.onError(this, code, message);
    }

    void onExposure() {
    }

    void onClick() {
    }
}
