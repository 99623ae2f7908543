// Stand-in for the JuTui ad SDK's splash listener.
package cj.mobile.jt.core.splash;

import cj.mobile.jt.core.modle.AdError;
import cj.mobile.jt.core.modle.IJuTuiBiddingAdData;

public interface JuTuiSplashListener {
    void onAdLoaded(IJuTuiBiddingAdData ad);

    void onNoAd(AdError error);

    void onAdPresent();

    void onAdClicked();

    void onAdDismissed();
}
