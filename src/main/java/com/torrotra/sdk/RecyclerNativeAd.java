/*
 * Wraps one RecyclerAdData so it can be used as HXNativeAdData. setInteractionListener stores the
 * app listener and registers an express interaction listener on the ad. That listener relays
 * click, exposure and close events to the owning adapter first and then to the app listener;
 * render results go to the app listener only. render asks the ad to render only for native express
 * ads and only when the context is an Activity. destroy releases the ad and drops the adapter, so
 * later events skip it.
 */
package com.torrotra.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.torrotra.sdk.ad.nativead.inner.HXNativeAdData;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdInteractionListener;
import com.torrotra.sdk.ling.core.ad.recycler.ExpressMediaListener;
import com.torrotra.sdk.ling.core.ad.recycler.FeedExpressAdInteractionListener;
import com.torrotra.sdk.ling.core.ad.recycler.RecyclerAdData;
import com.torrotra.sdk.model.HXErrorInfo;

/**
 * 原生广告NativeAd包装类
 */
public class RecyclerNativeAd implements HXNativeAdData {

    /**
     * Read by the event callbacks when each event fires; after destroy it is null and adapter
     * notifications are skipped.
     */
    public BaseAdAdapter adapter;
    /**
     * Must be an Activity for render to start rendering an express ad.
     */
    public Context context;
    /**
     * Cleared by a successful destroy, after which getNativeAdView returns null and render does
     * nothing.
     */
    public RecyclerAdData recyclerAd;
    public HXNativeAdInteractionListener interactionListener;

    public RecyclerNativeAd(BaseAdAdapter adapter, Context context, RecyclerAdData recyclerAd) {
        this.adapter = adapter;
        this.context = context;
        this.recyclerAd = recyclerAd;
    }

    /**
     * The listener is stored only when the ad is present, so calling this after destroy ignores
     * the listener. Any exception while registering is caught and printed.
     */
    @Override
    public void setInteractionListener(HXNativeAdInteractionListener interactionListener) {
        try {
            if (null != recyclerAd) {
                this.interactionListener = interactionListener;
                // The callbacks read the adapter and interactionListener fields when each event
                // fires, not when they are registered.
                recyclerAd.setExpressAdInteractionListener(new FeedExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        Logger.logDebug(HXConstants.TAG, HXConstants.PRICE_UNKNOWN + " onAdClicked");
                        // The adapter is notified before the app listener, matching the order in
                        // the other callbacks.
                        if (null != adapter) {
                            adapter.notifyClicked();
                        }
                        if (null != interactionListener) {
                            interactionListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdExposure() {
                        Logger.logDebug(HXConstants.TAG, HXConstants.PRICE_UNKNOWN + " onAdExposure");
                        if (null != adapter) {
                            adapter.notifyExposed();
                        }
                        if (null != interactionListener) {
                            interactionListener.onAdExposed();
                        }
                    }

                    @Override
                    public void onRenderSuccess() {
                        Logger.logDebug(HXConstants.TAG, HXConstants.PRICE_UNKNOWN + " onRenderSuccess");
                        if (null != interactionListener) {
                            // Passes the ad's current express view, with width and height given as
                            // 0f.
                            interactionListener.onRenderSuccess(getNativeAdView(), 0f, 0f);
                        }
                    }

                    @Override
                    public void onRenderError(int errCode, String errMsg) {
                        Logger.logDebug(HXConstants.TAG, HXConstants.PRICE_UNKNOWN + " onRenderError code:" + errCode + ";msg:" + errMsg);
                        if (null != interactionListener) {
                            // The numeric render error code is converted to a string for
                            // HXErrorInfo.
                            interactionListener.onRenderFail(new HXErrorInfo(String.valueOf(errCode), errMsg));
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        Logger.logDebug(HXConstants.TAG, HXConstants.PRICE_UNKNOWN + " onAdClosed");
                        if (null != adapter) {
                            adapter.notifyClosed();
                        }
                        if (null != interactionListener) {
                            interactionListener.onAdClosed();
                        }
                    }
                });
                // Video events are received here but not passed to the adapter or the app
                // listener.
                recyclerAd.setExpressMediaListener(new ExpressMediaListener() {
                    @Override
                    public void onVideoLoaded() {

                    }

                    @Override
                    public void onVideoStart() {

                    }

                    @Override
                    public void onVideoPause() {

                    }

                    @Override
                    public void onVideoResume() {

                    }

                    @Override
                    public void onVideoCompleted() {

                    }

                    @Override
                    public void onVideoError(int errorCode, String errorMsg) {

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View getNativeAdView() {
        if (null == recyclerAd) {
            return null;
        }
        return recyclerAd.getExpressView();
    }

    /**
     * Does nothing for a null ad or an ad that is not native express; neither case triggers a
     * callback.
     */
    @Override
    public void render() {
        try {
            if (null != recyclerAd) {
                if (recyclerAd.isNativeExpress()) {
                    // Rendering needs an Activity. With any other context the listener gets
                    // onRenderFail, using ERROR_NOT_ACTIVITY converted to a string as both code
                    // and message.
                    if (context instanceof Activity) {
                        recyclerAd.render((Activity) context);
                    } else {
                        if (null != interactionListener) {
                            interactionListener.onRenderFail(new HXErrorInfo(
                                    String.valueOf(HXConstants.ERROR_NOT_ACTIVITY),
                                    String.valueOf(HXConstants.ERROR_NOT_ACTIVITY)));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The fields are cleared only after recyclerAd.destroy returns. If it throws, they stay set
     * and the exception is only printed.
     */
    @Override
    public void destroy() {
        if (null != recyclerAd) {
            try {
                recyclerAd.destroy();
                recyclerAd = null;
                adapter = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
