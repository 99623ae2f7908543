// Stand-in for the Beizi ad SDK's native express ad: the loaded view is the placeholder; shown when
// it is attached.
package com.beizi.fusion;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class NativeAd extends BeiziAd {
    private final NativeAdListener listener;
    private TextView view;

    public NativeAd(Context context, String adId, NativeAdListener listener, long timeout, int count) {
        super(context, adId);
        this.listener = listener;
    }

    public void loadAd(float width, float height) {
        load();
    }

    void onLoaded() {
        view = placeholder();
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            public void onViewAttachedToWindow(View v) {
                listener.onAdShown();
            }

            public void onViewDetachedFromWindow(View v) {
            }
        });
        listener.onAdLoaded(view);
    }

    void onFailed(int code) {
        listener.onAdFailed(code);
    }

    void onClicked() {
        listener.onAdClick();
    }

    void onClosed() {
        listener.onAdClosed(view);
    }
}
