// Stand-in for the HUAWEI Ads SDK's splash load listener.
package com.huawei.hms.ads.splash.listener;

import com.huawei.hms.ads.splash.SplashAd;

public interface SplashLoadListener {
    void onAdLoadSuccess(SplashAd splashAd);

    void onAdLoadFailed(int errorCode);

    void onAdLoadNull();
}
