package com.ubix.ssp.open.video;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ubix.ssp.open.AdError;
import com.ubix.ssp.open.manager.UBiXBaseManager;

import standin.AdPlaceholder;

/** Stand-in for the UBiX ad SDK (com.ubix.ssp.open): see standin.AdPlaceholder. */
public class UBiXRewardVideoManager extends UBiXBaseManager {
    private UBiXRewardVideoAdListener listener;

    public void loadRewardVideoAd(Context context, String slotId, UBiXRewardVideoAdListener listener) {
        request(context, slotId);
        this.listener = listener;
    }

    @Override
    protected void onFailed(AdError error) {
        listener.onError(error);
    }

    @Override
    protected void onLoaded() {
        listener.onAdLoadSucceed();
        listener.onVideoCached();
    }

    /** Plays the video over the activity's content to its end, then closes. */
    public void showRewardVideo(Activity activity) {
        ((ViewGroup) activity.getWindow().getDecorView()).addView(adView);
        AdPlaceholder.run(listener::onAdExposed, listener::onVideoPlayStarted, listener::onVideoClicked,
                listener::onVideoPlayCompleted, listener::onVideoRewarded, () -> {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                    listener.onAdClosed();
                });
    }
}
