package com.torrotra.sdk.ling.core.ad.reward;

import android.app.Activity;
import android.content.Context;

import com.torrotra.sdk.ling.core.ad.LhAd;

import java.util.Collections;

import standin.AdPlaceholder;

/** Stand-in for the Lh ad SDK relocated into com.torrotra.sdk.ling.core: see standin.AdPlaceholder. */
public class RewardVideoAd extends LhAd {
    private RewardInteractionListener listener;

    RewardVideoAd(Context context, String pid) {
        super(context, pid);
    }

    public void setInteractionListener(RewardInteractionListener l) {
        listener = l;
    }

    public void showAd(Activity activity) {
        Runnable off = cover(activity);
        RewardInteractionListener l = listener;
        AdPlaceholder.run(l::onAdExposure, l::onAdClicked, () -> l.onReward(Collections.singletonMap("isValid", true)), () -> {
            off.run();
            l.onAdClosed();
        });
    }
}
