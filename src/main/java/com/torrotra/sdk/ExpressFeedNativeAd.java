/*
 * Wraps one SAExpressFeedAd as HXNativeAdData. setInteractionListener forwards each close, show
 * and click event to the owning BaseAdAdapter's notify method and then to the app's listener.
 * Render results go only to the app's listener. The rendered view is kept from the success
 * callback and returned by getNativeAdView. destroy releases the SDK ad and clears it, so render
 * and listener wiring become no-ops afterwards.
 */
package com.torrotra.sdk;

import android.view.View;

import com.torrotra.sdk.ad.nativead.inner.HXNativeAdData;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdInteractionListener;
import com.torrotra.sdk.ling.yt.api.expressfeed.SAExpressFeedAd;
import com.torrotra.sdk.ling.yt.api.expressfeed.SAExpressFeedAdInteractionListener;
import com.torrotra.sdk.model.HXErrorInfo;

public class ExpressFeedNativeAd implements HXNativeAdData {

    public BaseAdAdapter adapter;

    public SAExpressFeedAd expressAd;

    public HXNativeAdInteractionListener interactionListener;

    /**
     * Null until onRenderSuccess delivers a view, so getNativeAdView returns null before a
     * successful render.
     */
    public View adView;

    public ExpressFeedNativeAd(BaseAdAdapter adapter, SAExpressFeedAd expressAd) {
        this.expressAd = expressAd;
        this.adapter = adapter;
    }

    @Override
    public void destroy() {
        if (expressAd != null) {
            expressAd.destroy();
        }
        // Cleared so later render or setInteractionListener calls hit their null checks instead of
        // using a destroyed ad.
        expressAd = null;
    }

    @Override
    public View getNativeAdView() {
        return adView == null ? null : adView;
    }

    @Override
    public void render() {
        if (expressAd == null) {
            return;
        }
        expressAd.render();
    }

    @Override
    public void setInteractionListener(HXNativeAdInteractionListener interactionListener) {
        // The listener is stored before the null check, so it is kept even when the ad was already
        // destroyed, but no SDK callbacks are wired in that case.
        this.interactionListener = interactionListener;
        if (expressAd == null) {
            return;
        }
        this.expressAd.setExpressFeedAdInteractionListener(new SAExpressFeedAdInteractionListener() {
            @Override
            public void onAdClose() {
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_REWARD + " onAdClose");
                if (adapter != null) {
                    adapter.notifyClosed();
                }
                if (ExpressFeedNativeAd.this.interactionListener != null) {
                    ExpressFeedNativeAd.this.interactionListener.onAdClosed();
                }
            }

            @Override
            public void onAdShow() {
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_REWARD + " onAdShow");
                if (adapter != null) {
                    adapter.notifyExposed();
                }
                if (ExpressFeedNativeAd.this.interactionListener != null) {
                    ExpressFeedNativeAd.this.interactionListener.onAdExposed();
                }
            }

            @Override
            public void onAdClick() {
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_REWARD + " onAdClick");
                if (adapter != null) {
                    adapter.notifyClicked();
                }
                if (ExpressFeedNativeAd.this.interactionListener != null) {
                    ExpressFeedNativeAd.this.interactionListener.onAdClicked();
                }
            }

            @Override
            public void onRenderFail(int errorCode, String msg) {
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_REWARD + " onRenderFail code:" + errorCode + ";msg:" + msg);
                if (ExpressFeedNativeAd.this.interactionListener != null) {
                    // The int code is turned into a string for HXErrorInfo, e.g. 4001 becomes
                    // "4001".
                    ExpressFeedNativeAd.this.interactionListener.onRenderFail(new HXErrorInfo(errorCode + "", msg));
                }
            }

            @Override
            public void onRenderSuccess(View view) {
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_REWARD + " onRenderSuccess");
                adView = view;
                if (ExpressFeedNativeAd.this.interactionListener != null) {
                    // The width and height arguments are always passed as 0; only the view carries
                    // the render result.
                    ExpressFeedNativeAd.this.interactionListener.onRenderSuccess(getNativeAdView(), 0, 0);
                }
            }
        });
    }
}
