/* Stands in for the WM ad plugin's contract: the plugin's loader hands each ad its implementation. */
package cj.mobile.wm.common;

import cj.mobile.wm.appsdkdex.ads.WMAdInterstitial;
import cj.mobile.wm.appsdkdex.ads.WMAdNativeExpress;
import cj.mobile.wm.appsdkdex.ads.WMAdNativePot;
import cj.mobile.wm.appsdkdex.ads.WMAdRewardVideo;
import cj.mobile.wm.appsdkdex.ads.WMAdSplashad;

public interface IAdLoader {
    void fetchSplashAd(WMAdSplashad ad);

    void fetchInterstialAd(WMAdInterstitial ad);

    void fetchNativeExpressAd(WMAdNativeExpress ad);

    void fetchNativePotAd(WMAdNativePot ad);

    void fetchRewordVideoAd(WMAdRewardVideo ad);
}
