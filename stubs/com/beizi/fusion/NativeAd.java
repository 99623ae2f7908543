package com.beizi.fusion;

import android.content.Context;
import android.view.View;

import standin.AdPlaceholder;

/** Stand-in for the BeiZi ad SDK (com.beizi): see standin.AdPlaceholder. */
public class NativeAd extends BeiZiAd {
    private final NativeAdListener listener;

    public NativeAd(Context context, String slotId, NativeAdListener listener, long timeout, int style) {
        super(context, slotId);
        this.listener = listener;
    }

    public void loadAd(float widthDp, float heightDp) {
        loadAd((int) widthDp, (int) heightDp);
    }

    /**
     * The requested size is ignored in this stub, unlike the BeiZi SDK.
     */
    public void loadAd(int widthDp, int heightDp) {
        load();
    }

    @Override
    void onFailed(int code) {
        listener.onAdFailed(code);
    }

    /** Hands over the rendered view; once it is attached it is shown, clicked and closed. */
    @Override
    void onLoaded() {
        final View ad = view;
        ad.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                ad.removeOnAttachStateChangeListener(this);
                AdPlaceholder.run(listener::onAdShown, listener::onAdClick, () -> listener.onAdClosed(ad));
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        listener.onAdLoaded(ad);
    }
}
