package com.ubix.ssp.open.nativee.express;

import com.ubix.ssp.open.AdError;

import java.util.List;

/** Stand-in for the UBiX ad SDK (com.ubix.ssp.open): see standin.AdPlaceholder. */
public interface UBiXNativeExpressAdListener {
    void onAdLoadSucceed(List<NativeExpressAd> list);
    void onAdLoadFailed(AdError error);
}
