// Stand-in for the Sigmob ad SDK's reward video: the SDK plays it in its own screen, which this
// host has not, so show plays it through at once: start, end, reward, close.
package com.sigmob.windad.rewardVideo;

import com.sigmob.windad.WindAd;
import com.sigmob.windad.WindAdError;

import java.util.HashMap;

public class WindRewardVideoAd extends WindAd {
    private WindRewardVideoAdListener listener;

    public WindRewardVideoAd(WindRewardAdRequest request) {
        super(request);
    }

    public void setWindRewardVideoAdListener(WindRewardVideoAdListener listener) {
        this.listener = listener;
    }

    protected void onLoaded() {
        listener.onRewardAdLoadSuccess(placementId);
    }

    protected void onLoadError(WindAdError error) {
        listener.onRewardAdLoadError(error, placementId);
    }

    public void show(HashMap<String, String> options) {
        listener.onRewardAdPlayStart(placementId);
        listener.onRewardAdPlayEnd(placementId);
        listener.onRewardAdRewarded(placementId);
        listener.onRewardAdClosed(placementId);
    }
}
