package com.ubix.ssp.open.nativee;

import android.content.Context;

import com.ubix.ssp.open.AdError;
import com.ubix.ssp.open.manager.UBiXBaseManager;

import java.util.Collections;

/** Stand-in for the UBiX ad SDK (com.ubix.ssp.open): see standin.AdPlaceholder. */
public class UBiXNativeManager extends UBiXBaseManager {
    private UBiXNativeAdListener listener;

    public void loadNativeAd(Context context, String slotId, UBiXNativeAdListener listener) {
        request(context, slotId);
        this.listener = listener;
    }

    @Override
    protected void onFailed(AdError error) {
        listener.onAdLoadFailed(error);
    }

    @Override
    protected void onLoaded() {
        listener.onAdLoadSucceed(Collections.singletonList(new NativeAd(slotId)));
    }
}
