package com.ubix.ssp.open.manager;

import com.ubix.ssp.open.icon.UBiXIconManager;
import com.ubix.ssp.open.interstitial.UBiXInterstitialManager;
import com.ubix.ssp.open.nativee.express.UBiXNativeExpressManager;
import com.ubix.ssp.open.splash.UBiXSplashManager;
import com.ubix.ssp.open.video.UBiXRewardVideoManager;

/** Stand-in for the UBiX ad SDK (com.ubix.ssp.open): see standin.AdPlaceholder. */
public class UBiXAdManager {
    public static UBiXSplashManager createSpreadAd() { return new UBiXSplashManager(); }
    public static UBiXInterstitialManager createInterstitialAd() { return new UBiXInterstitialManager(); }
    public static UBiXIconManager createIconAd() { return new UBiXIconManager(); }
    public static UBiXRewardVideoManager createRewardVideoAd() { return new UBiXRewardVideoManager(); }
    public static UBiXNativeExpressManager createNativeExpressAd() { return new UBiXNativeExpressManager(); }
    public static com.ubix.ssp.open.nativee.UBiXNativeManager createNativeAd() { return new com.ubix.ssp.open.nativee.UBiXNativeManager(); }
}
