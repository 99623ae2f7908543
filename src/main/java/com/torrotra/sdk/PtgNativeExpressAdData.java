/*
 * Wraps one Ptg express native ad as HXNativeAdData. getNativeAdView hands out the view the
 * library built, render asks the library to render it, and setInteractionListener relays show,
 * click, dismiss and render results. Show, click and dismiss go to the owning adapter first and
 * then to the caller's listener, while render results go only to the listener. Once destroy
 * succeeds, each method returns early or returns null.
 */
package com.torrotra.sdk;

import android.view.View;

import com.torrotra.sdk.ad.nativead.inner.HXNativeAdData;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdInteractionListener;
import com.torrotra.sdk.model.HXErrorInfo;
import com.ptg.adsdk.lib.interf.PtgNativeExpressAd;
import com.ptg.adsdk.lib.model.AdError;

public class PtgNativeExpressAdData implements HXNativeAdData {

    public BaseAdAdapter adapter;
    public PtgNativeExpressAd expressAd;

    public PtgNativeExpressAdData(BaseAdAdapter adapter, PtgNativeExpressAd expressAd) {
        this.adapter = adapter;
        this.expressAd = expressAd;
    }

    @Override
    public void destroy() {
        if (expressAd != null) {
            try {
                expressAd.destroy();
                // The fields are cleared only when destroy returns normally. If it throws, they
                // keep their values, and a later destroy call tries again.
                expressAd = null;
                adapter = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View getNativeAdView() {
        if (expressAd == null) {
            return null;
        }
        return expressAd.getExpressAdView();
    }

    @Override
    public void render() {
        if (expressAd == null) {
            return;
        }
        // A self-rendered ad is skipped here. The adapter requests a non-self-rendered slot, so
        // render normally goes ahead.
        if (expressAd.isSelfRender()) {
            return;
        }
        expressAd.render();
    }

    @Override
    public void setInteractionListener(HXNativeAdInteractionListener interactionListener) {
        if (expressAd == null) {
            return;
        }
        expressAd.setExpressInteractionListener(new PtgNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdShow() {
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_CLOSE + " onAdShow");
                if (adapter != null) {
                    adapter.notifyExposed();
                }
                if (interactionListener != null) {
                    interactionListener.onAdExposed();
                }
            }

            @Override
            public void onAdClicked() {
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_CLOSE + " onAdClicked");
                if (adapter != null) {
                    adapter.notifyClicked();
                }
                if (interactionListener != null) {
                    interactionListener.onAdClicked();
                }
            }

            @Override
            public void onAdDismiss() {
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_CLOSE + " onAdDismiss");
                if (adapter != null) {
                    adapter.notifyClosed();
                }
                if (interactionListener != null) {
                    interactionListener.onAdClosed();
                }
            }

            @Override
            public void onRenderSuccess(View view) {
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_CLOSE + " onRenderSuccess");
                if (interactionListener != null) {
                    // Width and height are passed as 0 instead of being measured.
                    interactionListener.onRenderSuccess(view,0,0);
                }
            }

            @Override
            public void onRenderFail(AdError err) {
                // The code defaults to -1 when no AdError arrives, so the error code becomes the
                // string "-1".
                int code = -1;
                String message = null;
                if (err != null) {
                    code = err.getErrorCode();
                    message = err.getMessage();
                }
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_CLOSE + " onRenderFail code:" + code + ";msg:" + message);
                HXErrorInfo error = new HXErrorInfo(String.valueOf(code), message);
                // A render failure does not notify the adapter.
                if (interactionListener != null) {
                    interactionListener.onRenderFail(error);
                }

            }
        });
    }

}
