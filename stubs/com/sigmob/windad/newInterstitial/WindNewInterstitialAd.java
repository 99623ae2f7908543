// Stand-in for the Sigmob ad SDK's interstitial: the SDK shows it in its own screen, which this
// host has not, so show shows it and the user closes it at once.
package com.sigmob.windad.newInterstitial;

import com.sigmob.windad.WindAd;
import com.sigmob.windad.WindAdError;

import java.util.HashMap;

public class WindNewInterstitialAd extends WindAd {
    private WindNewInterstitialAdListener listener;

    public WindNewInterstitialAd(WindNewInterstitialAdRequest request) {
        super(request);
    }

    public void setWindNewInterstitialAdListener(WindNewInterstitialAdListener listener) {
        this.listener = listener;
    }

    protected void onLoaded() {
        listener.onInterstitialAdLoadSuccess(placementId);
    }

    protected void onLoadError(WindAdError error) {
        listener.onInterstitialAdLoadError(error, placementId);
    }

    public void show(HashMap<String, String> options) {
        listener.onInterstitialAdShow(placementId);
        listener.onInterstitialAdClosed(placementId);
    }
}
