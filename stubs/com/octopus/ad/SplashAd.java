package com.octopus.ad;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import standin.AdPlaceholder;

/** Stand-in for the Octopus ad SDK (com.octopus.ad): see standin.AdPlaceholder. */
public class SplashAd {
    private final String slotId;
    private final ViewGroup container;
    private final SplashAdListener listener;
    private View view;

    /** Loads at once; the ad shows in the given container. An empty slot id fails. */
    public SplashAd(Context context, String slotId, ViewGroup container, SplashAdListener listener) {
        this.slotId = slotId;
        this.container = container;
        this.listener = listener;
        AdPlaceholder.run(() -> {
            if (TextUtils.isEmpty(slotId)) {
                listener.onAdFailedToLoad(80001);
            } else {
                view = AdPlaceholder.view(context);
                listener.onAdLoaded();
                listener.onAdCacheLoaded(true);
            }
        });
    }

    public void openAdInNativeBrowser(boolean b) {
    }

    public boolean isValid() {
        return view != null;
    }

    public int getPrice() {
        return AdPlaceholder.price(slotId);
    }

    public void sendWinNotice(int price) {
        AdPlaceholder.notice("Octopus", slotId, "win " + price);
    }

    public void sendLossNotice(int price, String reason, String winner) {
        AdPlaceholder.notice("Octopus", slotId, "loss reason " + reason + ", win price " + price + " (" + winner + ")");
    }

    public void showAd() {
        container.addView(view);
        AdPlaceholder.run(listener::onAdShown, () -> listener.onAdTick(0), listener::onAdClicked, listener::onAdClosed);
    }

    public void destroy() {
        view = null;
    }
}
