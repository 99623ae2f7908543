// Stand-in for the ZY ad SDK's banner listener.
package cj.mobile.zy.ad;

public interface BannerAdListener {
    void onLoad(BannerAd ad);

    void onError(BannerAd ad, int code, String message);

    void onExposure(BannerAd ad);

    void onClick(BannerAd ad);
}
