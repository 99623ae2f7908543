// Stand-in for the ZY ad SDK's splash listener.
package cj.mobile.zy.ad;

public interface SplashAdListener {
    void onLoad(SplashAd ad);

    void onError(SplashAd ad, int code, String message);

    void onExposure(SplashAd ad);

    void onClick(SplashAd ad);

    void onClose(SplashAd ad);
}
