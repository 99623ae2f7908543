// Stand-in for the AnyThink (TopOn) SDK's native loader: one ad per request.
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.ATPlaceholderAd;
import com.anythink.core.api.AdError;

import java.util.Map;

public class ATNative extends ATPlaceholderAd {
    private final ATNativeNetworkListener listener;
    private NativeAd nativeAd;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        super(context, placementId);
        this.listener = listener;
    }

    /**
     * Extras are dropped here, while the SDK passes local extras on with the request.
     */
    public void setLocalExtra(Map<String, Object> extra) {
    }

    public void makeAdRequest() {
        request();
    }

    public NativeAd getNativeAd() {
        NativeAd ad = nativeAd;
        nativeAd = null;
        return ad;
    }

    protected void onLoaded() {
        nativeAd = new NativeAd(context, placementId);
        listener.onNativeAdLoaded();
    }

    protected void onFailed(AdError error) {
        listener.onNativeAdLoadFail(error);
    }
}
