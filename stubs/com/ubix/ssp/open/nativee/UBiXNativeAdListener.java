package com.ubix.ssp.open.nativee;

import com.ubix.ssp.open.AdError;

import java.util.List;

/** Stand-in for the UBiX ad SDK (com.ubix.ssp.open): see standin.AdPlaceholder. */
public interface UBiXNativeAdListener {
    void onAdLoadSucceed(List<NativeAd> list);
    void onAdLoadFailed(AdError error);
}
