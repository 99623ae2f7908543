package com.beizi.fusion;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import standin.AdPlaceholder;

/** Stand-in for the BeiZi ad SDK (com.beizi): see standin.AdPlaceholder. */
public class RewardedVideoAd extends BeiZiAd {
    private final RewardedVideoAdListener listener;

    /**
     * The timeout and type are ignored here, unlike the BeiZi SDK.
     */
    public RewardedVideoAd(Context context, String slotId, RewardedVideoAdListener listener, long timeout, int type) {
        super(context, slotId);
        this.listener = listener;
    }

    public void loadAd() {
        load();
    }

    @Override
    void onFailed(int code) {
        listener.onRewardedVideoAdFailedToLoad(code);
    }

    @Override
    void onLoaded() {
        listener.onRewardedVideoAdLoaded();
        listener.onRewardedVideoCacheSuccess();
    }

    public void showAd(Activity activity) {
        ((ViewGroup) activity.getWindow().getDecorView()).addView(view);
        AdPlaceholder.run(listener::onRewardedVideoAdShown, listener::onRewardedVideoClick,
                listener::onRewardedVideoComplete, listener::onRewarded, () -> {
                    ((ViewGroup) view.getParent()).removeView(view);
                    listener.onRewardedVideoAdClosed();
                });
    }
}
