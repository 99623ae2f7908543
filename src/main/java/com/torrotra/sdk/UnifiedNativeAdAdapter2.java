/*
 * Loads a single render native ad once SdkInitializer2 reports a successful init, then exposes it
 * as one RenderNativeAdData. startRenderAd creates the CJRenderNative and maps its callbacks onto
 * the notify methods. Show and click events also go to the interaction listener, which
 * RenderNativeAdData stores here during registration. renderNative is set as soon as the load
 * starts, so isValid2, getEcpm and getUnifiedAds treat the ad as present before onLoad arrives.
 * release drops the ad, after which isValid2 returns false.
 */
package com.torrotra.sdk;

import android.content.Context;

import com.torrotra.sdk.ad.unified.inner.HXUnifiedNativeAdData;
import com.torrotra.sdk.ad.unified.inner.HXUnifiedNativeAdInteractionListener;
import com.torrotra.sdk.ad.unified.inner.HXUnifiedNativeAdapterListener;
import com.torrotra.sdk.ling.CJRenderNative;
import com.torrotra.sdk.ling.listener.CJRenderListener;
import com.torrotra.sdk.model.HXErrorInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UnifiedNativeAdAdapter2 extends BaseAdAdapter {
    public CJRenderNative renderNative;
    /**
     * Set by RenderNativeAdData.registerViewForInteraction and null until then, so earlier show or
     * click events reach only the adapter listener.
     */
    public HXUnifiedNativeAdInteractionListener interactionListener;

    public UnifiedNativeAdAdapter2(Context context, AdInfo3 adInfo3,
                                   HXUnifiedNativeAdapterListener mAdapterListener) {
        super(context, adInfo3, mAdapterListener);
    }

    @Override
    public boolean isValid2() {
        return renderNative != null;
    }

    @Override
    public void loadAd2() {
        if (context == null) {
            notifyLoadFailed(new HXErrorInfo(HXConstants.ERROR_CONTEXT_NULL,
                    HXConstants.ERROR_CONTEXT_NULL));
            return;
        }
        if (!SdkInitializer2.getInstance().isSdkAvailable()) {
            notifyLoadFailed(new HXErrorInfo(HXConstants.ERROR_SDK_NOT_IMPORTED,
                    "sdk is not import"));
            return;
        }
        SdkInitializer2.getInstance().init(adId, new InitCallback2() {
            @Override
            public void onSuccess() {
                // Rendering starts only from the init success callback; an init failure ends the
                // load with the init code and message.
                startRenderAd();
            }

            @Override
            public void onFail(int code, String msg) {
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_RENDER + " onInitFail code:"
                        + code + ";message:" + msg);
                notifyLoadFailed(new HXErrorInfo(String.valueOf(code), msg));
            }
        });
    }

    public final void startRenderAd() {
        try {
            // Each call makes a fresh object that replaces any earlier one, before loadAd reports
            // anything.
            renderNative = new CJRenderNative();
            renderNative.loadAd(context, positionId, new CJRenderListener() {
                @Override
                public void onLoad() {
                    Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_RENDER
                            + " onLoad");
                    notifyLoadSucceed();
                }

                @Override
                public void onShow() {
                    Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_RENDER
                            + " onShow");
                    notifyExposed();
                    if (interactionListener != null) {
                        interactionListener.onAdExposed();
                    }
                }

                @Override
                public void onClick() {
                    Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_RENDER
                            + " onClick");
                    notifyClicked();
                    if (interactionListener != null) {
                        interactionListener.onAdClicked();
                    }
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_RENDER
                            + " onError code:" + errorCode + ";message:" + errorMsg);
                    // A render error is reported as a load failure even when it arrives after
                    // onLoad.
                    notifyLoadFailed(new HXErrorInfo(errorCode, errorMsg));
                }
            });
        } catch (Exception e) {
            // An exception while starting the load is reported as a load failure, and renderNative
            // may already be set by then.
            e.printStackTrace();
            notifyLoadFailed(new HXErrorInfo(HXConstants.ERROR_EXCEPTION, e.getMessage()));
        }
    }

    @Override
    public int getEcpm() {
        // For example, a raw eCPM of 300 with discountRate 20 gives 240; no ad or a non-bidding
        // source gives defaultEcpm.
        if (renderNative == null) {
            return defaultEcpm;
        } else if (status == HXConstants.BIDDING_NONE) {
            return defaultEcpm;
        } else {
            return applyDiscount(renderNative.getEcpm());
        }
    }

    @Override
    public List<HXUnifiedNativeAdData> getUnifiedAds() {
        if (renderNative == null) {
            return null;
        }
        // Returns a one-element list wrapping the same renderNative, with a new wrapper on each
        // call.
        List<HXUnifiedNativeAdData> list = new ArrayList<>();
        list.add(new RenderNativeAdData(context, this, renderNative));
        return list;
    }

    public void setInteractionListener(HXUnifiedNativeAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    @Override
    public void reportWin(Map<String, Object> map) {
        String tag = HXConstants.TAG;
    }

    @Override
    public void reportLoss(Map<String, Object> map) {
        String tag = HXConstants.TAG;
    }

    @Override
    public void release() {
        // Wrappers already returned by getUnifiedAds keep their own reference, so they stay valid
        // after this.
        renderNative = null;
        super.release();
    }
}
