// Stand-in for the ZY ad SDK's interstitial listener.
package cj.mobile.zy.ad;

public interface InterstitialAdListener {
    void onLoad(InterstitialAd ad);

    void onError(InterstitialAd ad, int code, String message);

    void onExposure(InterstitialAd ad);

    void onClick(InterstitialAd ad);

    void onClose(InterstitialAd ad);
}
