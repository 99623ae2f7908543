/*
 * Wraps one ad view from a BaseAdAdapter as an HXNativeAdData for the caller. render reports
 * success or failure to the interaction listener, depending on whether a view is held. Setting a
 * listener also forwards it to a NativeExpressAdapter, so that adapter's exposure, click and close
 * events reach the same listener.
 */
package com.torrotra.sdk;

import android.view.View;

import com.torrotra.sdk.ad.nativead.inner.HXNativeAdData;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdInteractionListener;
import com.torrotra.sdk.model.HXErrorInfo;

public class NativeAdData2 implements HXNativeAdData {

    public BaseAdAdapter adapter;
    public View adView;
    public HXNativeAdInteractionListener interactionListener;

    public NativeAdData2(BaseAdAdapter adapter, View adView) {
        this.adapter = adapter;
        this.adView = adView;
    }

    @Override
    public View getNativeAdView() {
        if (adView != null) {
            return adView;
        }
        return null;
    }

    @Override
    public void render() {
        // With no view the listener gets onRenderFail; when no listener is set, both branches only
        // log.
        if (adView == null) {
            Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_CLOSE + " onRenderFail code:");
            HXErrorInfo errorInfo = new HXErrorInfo(String.valueOf(HXConstants.ERROR_NETWORK), String.valueOf(HXConstants.ERROR_NETWORK));
            if (interactionListener != null) {
                interactionListener.onRenderFail(errorInfo);
            }
        } else {
            Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_CLOSE + " onRenderSuccess");
            if (interactionListener != null) {
                // Passes 0 for both size arguments rather than measured dimensions.
                interactionListener.onRenderSuccess(adView, 0, 0);
            }
        }
    }

    @Override
    public void setInteractionListener(HXNativeAdInteractionListener adInteractionListener) {
        this.interactionListener = adInteractionListener;
        // Only a NativeExpressAdapter takes the listener; for any other adapter it is kept here
        // for render callbacks alone.
        if (adapter != null && adapter instanceof NativeExpressAdapter) {
            ((NativeExpressAdapter) adapter).setInteractionListener(adInteractionListener);
        }
    }

    @Override
    public void destroy() {
    }
}
