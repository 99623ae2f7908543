// Stand-in for the AnyThink (TopOn) SDK's reward video: shown over the activity and played through
// (start, end, reward); a tap clicks and closes it. A placement's custom adapter shows its own ad.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.anythink.core.api.ATPlaceholderAd;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardedVideoEventListener;

public class ATRewardVideoAd extends ATPlaceholderAd {
    private ATRewardVideoListener listener;

    public ATRewardVideoAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        request();
    }

    public void show(Activity activity) {
        if (adapter instanceof CustomRewardVideoAdapter) {
            ((CustomRewardVideoAdapter) adapter).mImpressionListener = new CustomRewardedVideoEventListener() {
                @Override
                public void onRewardedVideoAdPlayStart() {
                    listener.onRewardedVideoAdPlayStart(info());
                }

                @Override
                public void onRewardedVideoAdPlayEnd() {
                    listener.onRewardedVideoAdPlayEnd(info());
                }

                @Override
                public void onRewardedVideoAdPlayClicked() {
                    listener.onRewardedVideoAdPlayClicked(info());
                }

                @Override
                public void onRewardedVideoAdClosed() {
                    listener.onRewardedVideoAdClosed(info());
                }

                @Override
                public void onReward() {
                    listener.onReward(info());
                }
            };
            ((CustomRewardVideoAdapter) adapter).show(activity);
            return;
        }
        // Without a custom adapter, start, end and reward all fire at once with no playback, while
        // the SDK reports them as the video plays.
        activity.addContentView(view(), new ViewGroup.LayoutParams(-1, -1));
        listener.onRewardedVideoAdPlayStart(info());
        listener.onRewardedVideoAdPlayEnd(info());
        listener.onReward(info());
    }

    protected void onLoaded() {
        listener.onRewardedVideoAdLoaded();
    }

    protected void onFailed(AdError error) {
        listener.onRewardedVideoAdFailed(error);
    }

    protected void onClicked() {
        listener.onRewardedVideoAdPlayClicked(info());
    }

    protected void onClosed() {
        listener.onRewardedVideoAdClosed(info());
    }
}
