package com.torrotra.sdk.ling;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.torrotra.sdk.ling.listener.CJSplashListener;

import standin.AdPlaceholder;

/** Stand-in for the CJ ad SDK relocated into com.torrotra.sdk.ling: see standin.AdPlaceholder. */
public class CJSplash extends CJAd {
    private CJSplashListener listener;

    public void loadAd(Context context, String id, int height, int width, CJSplashListener l) {
        listener = l;
        load(context, id, l::onLoad, l::onError);
    }

    public boolean isValid() {
        return view != null;
    }

    public void showAd(Activity activity, ViewGroup container) {
        container.addView(view);
        AdPlaceholder.run(listener::onShow, listener::onClick, listener::onClose);
    }
}
