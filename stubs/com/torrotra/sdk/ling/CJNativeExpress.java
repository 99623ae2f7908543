package com.torrotra.sdk.ling;

import android.content.Context;
import android.view.View;

import com.torrotra.sdk.ling.listener.CJNativeExpressListener;

import standin.AdPlaceholder;

/** Stand-in for the CJ ad SDK relocated into com.torrotra.sdk.ling: see standin.AdPlaceholder. */
public class CJNativeExpress extends CJAd {

    /** Hands over the rendered view; once it is attached it is shown, clicked and closed. */
    public void loadAd(Context context, int height, int width, String id, CJNativeExpressListener l) {
        load(context, id, () -> {
            View ad = view;
            ad.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    AdPlaceholder.run(() -> l.onShow(v), () -> l.onClick(v), () -> l.onClose(v));
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            l.loadSuccess(ad);
        }, l::onError);
    }
}
