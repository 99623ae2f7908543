/*
 * Keeps FissionNativeAdapter's loading and changes only how loaded ads are handed out: each
 * IFissionNative in nativeAds is wrapped in a FissionNativeAdData bound to this adapter.
 */
package com.torrotra.sdk;

import android.content.Context;

import com.torrotra.sdk.ad.nativead.inner.HXNativeAdData;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdapterListener;
import com.zm.fissionsdk.api.interfaces.IFissionNative;

import java.util.ArrayList;
import java.util.List;

/**
 * Fission native ads rendered by the SDK (native express): loads as FissionNativeAdapter does and
 * hands each ad out as an express ad view.
 */
public class FullScreenAdapter extends FissionNativeAdapter {

    public FullScreenAdapter(Context context, AdInfo3 adInfo, HXNativeAdapterListener listener) {
        super(context, adInfo, listener);
    }

    @Override
    public List<HXNativeAdData> getNativeAds() {
        // Returns null rather than an empty list when nothing is loaded, so callers must check for
        // null.
        if (nativeAds == null || nativeAds.isEmpty()) {
            return null;
        }
        // Builds a fresh list on every call, so each call also creates new wrapper objects around
        // the same ads.
        List<HXNativeAdData> ads = new ArrayList<>();
        for (IFissionNative item : nativeAds) {
            ads.add(new FissionNativeAdData(context, this, item));
        }
        return ads;
    }
}
