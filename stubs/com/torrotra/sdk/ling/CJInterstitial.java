package com.torrotra.sdk.ling;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.torrotra.sdk.ling.listener.CJInterstitialListener;

import standin.AdPlaceholder;

/** Stand-in for the CJ ad SDK relocated into com.torrotra.sdk.ling: see standin.AdPlaceholder. */
public class CJInterstitial extends CJAd {
    private CJInterstitialListener listener;

    public void loadAd(Context context, String id, CJInterstitialListener l) {
        listener = l;
        load(context, id, l::onLoad, l::onError);
    }

    public void showAd(Activity activity) {
        ((ViewGroup) activity.getWindow().getDecorView()).addView(view);
        AdPlaceholder.run(listener::onShow, listener::onClick, () -> {
            ((ViewGroup) view.getParent()).removeView(view);
            listener.onClose();
        });
    }
}
