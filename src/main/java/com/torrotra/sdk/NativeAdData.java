/*
 * Wraps the native ad view from BeiziNativeAdapter as HXNativeAdData. render draws nothing itself;
 * it only reports success to the listener with the stored view and a size of 0 by 0.
 * setInteractionListener also installs the listener on the adapter, so SDK exposure, click and
 * close events reach it.
 */
package com.torrotra.sdk;

import android.view.View;

import com.torrotra.sdk.ad.nativead.inner.HXNativeAdData;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdInteractionListener;

public class NativeAdData implements HXNativeAdData {
    public BeiziNativeAdapter adapter;
    public View adView;
    public HXNativeAdInteractionListener interactionListener;
    public NativeAdData(BeiziNativeAdapter adapter, View adView) {
        this.adapter = adapter;
        this.adView = adView;
    }
    @Override
    public View getNativeAdView() {
        return adView;
    }

    @Override
    public void render() {
        if (interactionListener != null) {
            interactionListener.onRenderSuccess(getNativeAdView(), 0,0);
        }
    }

    @Override
    public void destroy() {
        this.adView = null;
    }

    @Override
    public void setInteractionListener(HXNativeAdInteractionListener listener) {
        this.interactionListener = listener;
        if (adapter != null) {
            adapter.setInteractionListener(listener);
        }
    }
}
