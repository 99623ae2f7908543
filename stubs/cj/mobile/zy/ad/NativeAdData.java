// Stand-in for the ZY ad SDK's native express ad data: its express view is the placeholder.
package cj.mobile.zy.ad;

import android.content.Context;
import android.view.View;

public class NativeAdData extends ZyAd {
    public interface NativeAdInteractionListener {
        void onExposure(NativeAdData data);

        void onClick(NativeAdData data);
    }

    private NativeAdInteractionListener listener;

    NativeAdData(Context context, String adId) {
        super(context, adId);
    }

    public void setInteractionListener(NativeAdInteractionListener listener) {
        this.listener = listener;
    }

    public View getExpressAdView() {
        return view();
    }

    public int getWidth() {
        return -1;
    }

    public int getHeight() {
        return -2;
    }

    void onLoad() {
    }

    void onError(int code, String message) {
    }

    void onExposure() {
        listener.onExposure(this);
    }

    void onClick() {
        listener.onClick(this);
    }
}
