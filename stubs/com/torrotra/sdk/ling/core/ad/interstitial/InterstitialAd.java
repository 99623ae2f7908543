package com.torrotra.sdk.ling.core.ad.interstitial;

import android.app.Activity;
import android.content.Context;

import com.torrotra.sdk.ling.core.ad.LhAd;
import com.torrotra.sdk.ling.core.loader.InteractionListener;

import standin.AdPlaceholder;

/** Stand-in for the Lh ad SDK relocated into com.torrotra.sdk.ling.core: see standin.AdPlaceholder. */
public class InterstitialAd extends LhAd {
    private InteractionListener listener;

    InterstitialAd(Context context, String pid) {
        super(context, pid);
    }

    public void setInteractionListener(InteractionListener l) {
        listener = l;
    }

    public void showAd(Activity activity) {
        Runnable off = cover(activity);
        InteractionListener l = listener;
        AdPlaceholder.run(l::onAdExposure, l::onAdClicked, () -> {
            off.run();
            l.onAdClosed();
        });
    }
}
