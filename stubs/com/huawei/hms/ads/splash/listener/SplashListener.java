// Stand-in for the HUAWEI Ads SDK's splash status listener.
package com.huawei.hms.ads.splash.listener;

public interface SplashListener {
    void onAdShowed();

    void onAdFailed(int errorCode);

    void onAdClick();

    void onAdTick(long millisLeft);

    void onAdDismissed();
}
