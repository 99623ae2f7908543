package com.ubix.ssp.open.splash;

import com.ubix.ssp.open.AdError;

/** Stand-in for the UBiX ad SDK (com.ubix.ssp.open): see standin.AdPlaceholder. */
public interface UBiXSplashAdListener {
    void onAdLoadSucceed();
    void onAdResponseSucceed();
    void onAdLoadFailed(AdError error);
    void onAdExposed();
    void onAdExposeFailed(AdError error);
    void onAdClicked();
    void onAdSkipped();
    void onAdClosed();
}
