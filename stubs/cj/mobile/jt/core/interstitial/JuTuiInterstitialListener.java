// Stand-in for the JuTui ad SDK's interstitial listener.
package cj.mobile.jt.core.interstitial;

import cj.mobile.jt.core.modle.AdError;
import cj.mobile.jt.core.modle.IJuTuiBiddingAdData;

public interface JuTuiInterstitialListener {
    void onAdLoaded(IJuTuiBiddingAdData ad);

    void onNoAd(AdError error);

    void onAdPresent();

    void onAdClicked();

    void onAdDismissed();
}
