/*
 * Wraps an express native ad object so it can be used as HXNativeAdData. render registers one
 * callback object with the ad, and that callback relays exposure, click, close and render events.
 * For exposure, click and close, the owning adapter is notified first and the app's interaction
 * listener second. Render results go only to the interaction listener. The callback reads the
 * adapter and listener fields at event time through the static getters, so a listener set after
 * render is still used. destroy clears the wrapped ad, which turns later view and render calls
 * into no-ops.
 */
package com.torrotra.sdk;

import android.view.View;

import com.torrotra.sdk.ad.nativead.inner.HXNativeAdData;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdInteractionListener;
import com.torrotra.sdk.model.HXErrorInfo;
import com.ubix.ssp.open.AdError;
import com.ubix.ssp.open.nativee.express.NativeExpressAd;
import com.ubix.ssp.open.nativee.express.UBiXNativeExpressInteractionListener;

/**
 * 模板原生广告NativeAd包装类
 */
public class ExpressNativeAd implements HXNativeAdData {

    /**
     * Becomes null after destroy. getNativeAdView and render check it before each use.
     */
    public NativeExpressAd expressAd;
    /**
     * Receives notifyExposed, notifyExposeFailed, notifyClicked and notifyClosed so the adapter
     * can track ad events. It may be null, in which case only the interaction listener is called.
     */
    public BaseAdAdapter adapter;
    /**
     * Optional app listener. It stays null until setInteractionListener is called, and every
     * callback checks for null before using it.
     */
    public HXNativeAdInteractionListener interactionListener;

    /**
     * The interaction listener is not set here; events before setInteractionListener reach only
     * the adapter.
     */
    public ExpressNativeAd(BaseAdAdapter adapter, NativeExpressAd expressAd) {
        this.expressAd = expressAd;
        this.adapter = adapter;
    }

    /**
     * Only stores the listener. Because the render callback reads this field when each event
     * fires, calling this before or after render both work.
     */
    @Override
    public void setInteractionListener(HXNativeAdInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    /**
     * Returns null after destroy or when no ad was given; otherwise the view comes from the
     * wrapped ad.
     */
    @Override
    public View getNativeAdView() {
        if (null == expressAd) {
            return null;
        }
        return expressAd.getNativeExpressView();
    }

    /**
     * Does nothing when the ad is null. Otherwise it registers the relaying callback with the ad
     * and starts rendering.
     */
    @Override
    public void render() {
        if (null == expressAd) {
            return;
        }
        expressAd.renderExpressNativeAd(new UBiXNativeExpressInteractionListener() {
            @Override
            public void onAdExposed() {
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_CLICK + " onAdExposed");
                // The adapter is notified before the app listener, so adapter-side tracking runs
                // even if the listener throws.
                if (null != getAdapter(ExpressNativeAd.this)) {
                    getAdapter(ExpressNativeAd.this).notifyExposed();
                }
                if (null != getInteractionListener(ExpressNativeAd.this)) {
                    getInteractionListener(ExpressNativeAd.this).onAdExposed();
                }
            }

            @Override
            public void onAdExposeFailed(AdError adError) {
                // When adError is null, the code stays -1 and the message null. For example, a
                // null error yields an HXErrorInfo with code "-1".
                int errCode = -1;
                String msg = null;
                if (null != adError) {
                    errCode = adError.getErrorCode();
                    msg = adError.getErrorMessage();
                }
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_CLICK + " onAdExposeFailed code:" + errCode + ";msg:" + msg);
                // The integer code is converted to a string because HXErrorInfo takes a string
                // code.
                HXErrorInfo errorInfo = new HXErrorInfo(String.valueOf(errCode), msg);
                if (null != getAdapter(ExpressNativeAd.this)) {
                    getAdapter(ExpressNativeAd.this).notifyExposeFailed(errorInfo);
                }
                if (null != getInteractionListener(ExpressNativeAd.this)) {
                    // The listener callback carries no error details; only the adapter receives
                    // errorInfo.
                    getInteractionListener(ExpressNativeAd.this).onAdExposedFailed();
                }
            }

            // The clicked view argument is not used; only the event itself is relayed.
            @Override
            public void onAdClicked(View view) {
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_CLICK + " onAdClicked");
                if (null != getAdapter(ExpressNativeAd.this)) {
                    getAdapter(ExpressNativeAd.this).notifyClicked();
                }
                if (null != getInteractionListener(ExpressNativeAd.this)) {
                    getInteractionListener(ExpressNativeAd.this).onAdClicked();
                }
            }

            @Override
            public void onAdClosed() {
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_CLICK + " onAdClosed");
                if (null != getAdapter(ExpressNativeAd.this)) {
                    getAdapter(ExpressNativeAd.this).notifyClosed();
                }
                if (null != getInteractionListener(ExpressNativeAd.this)) {
                    getInteractionListener(ExpressNativeAd.this).onAdClosed();
                }
            }

            @Override
            public void onAdRenderSucceed(View view) {
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_CLICK + " onRenderSuccess");
                if (null != getInteractionListener(ExpressNativeAd.this)) {
                    // Passes the wrapped ad's current view, with width and height given as 0f; the
                    // adapter is not told about render success.
                    getInteractionListener(ExpressNativeAd.this).onRenderSuccess(getNativeAdView(), 0f, 0f);
                }
            }

            @Override
            public void onAdRenderFailed(AdError adError) {
                // The same -1 and null defaults as the exposure failure path apply when adError is
                // null.
                int errCode = -1;
                String msg = null;
                if (null != adError) {
                    errCode = adError.getErrorCode();
                    msg = adError.getErrorMessage();
                }
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_CLICK + " onAdRenderFailed code:" + errCode + ";msg:" + msg);
                HXErrorInfo errorInfo = new HXErrorInfo(String.valueOf(errCode), msg);
                if (null != getInteractionListener(ExpressNativeAd.this)) {
                    // Render failure goes only to the interaction listener; the adapter is not
                    // notified.
                    getInteractionListener(ExpressNativeAd.this).onRenderFail(errorInfo);
                }
            }
        });
    }

    /**
     * Destroys the wrapped ad if present, then clears the reference so a repeated call does
     * nothing.
     */
    @Override
    public void destroy() {
        if (null != expressAd) {
            expressAd.destroy();
        }
        expressAd = null;
    }

    /**
     * Static accessors used by the anonymous callback. They read the current field values, so
     * changes after render take effect.
     */
    public static BaseAdAdapter getAdapter(ExpressNativeAd nativeAdData) {
        return nativeAdData.adapter;
    }

    public static HXNativeAdInteractionListener getInteractionListener(ExpressNativeAd nativeAdData) {
        return nativeAdData.interactionListener;
    }
}
