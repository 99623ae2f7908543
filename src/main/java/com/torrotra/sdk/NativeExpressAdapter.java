/*
 * Loads a native express ad through CJNativeExpress and exposes it as native ad data for bidding
 * and display. loadAd2 checks the context and SDK availability and starts SDK init; loadExpressAd
 * runs only when init reports success. The load callback stores the returned view before it
 * signals success, so getNativeAds can wrap that view. Exposure, click and close events go first
 * to the base adapter's notify methods and then to the interaction listener set through
 * NativeAdData2. release destroys the ad and clears the field, which makes isValid2 false and
 * makes getNativeAds return null.
 */
package com.torrotra.sdk;

import android.content.Context;
import android.view.View;

import com.torrotra.sdk.ad.nativead.inner.HXNativeAdData;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdInteractionListener;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdapterListener;
import com.torrotra.sdk.ling.CJNativeExpress;
import com.torrotra.sdk.ling.listener.CJNativeExpressListener;
import com.torrotra.sdk.model.HXErrorInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NativeExpressAdapter extends BaseAdAdapter {

    /**
     * Created at the start of loadExpressAd, so it is non-null, and isValid2 is true, from then
     * on, before loadSuccess arrives.
     */
    public CJNativeExpress expressAd;
    /**
     * Set by loadSuccess; until then it is null, and a NativeAdData2 built from it holds a null
     * view.
     */
    public View adView;
    /**
     * Set through NativeAdData2.setInteractionListener; it may be null, so each event checks it
     * first.
     */
    public HXNativeAdInteractionListener interactionListener;

    public NativeExpressAdapter(Context context, AdInfo3 adInfo, HXNativeAdapterListener listener) {
        super(context, adInfo, listener);
    }

    @Override
    public int getEcpm() {
        // A bidding ad quotes its own eCPM after applyDiscount; in the other cases, or when no ad
        // exists yet, defaultEcpm is used.
        if (expressAd != null && status != HXConstants.BIDDING_NONE) {
            //报价使用广告自身eCpm
            return applyDiscount(expressAd.getEcpm());
        }
        return defaultEcpm;
    }

    @Override
    public List<HXNativeAdData> getNativeAds() {
        // Returns null rather than an empty list when no ad has been created; otherwise it returns
        // exactly one item that wraps this adapter and the current view.
        if (expressAd == null) {
            return null;
        }
        List<HXNativeAdData> arrList = new ArrayList<>();
        arrList.add(new NativeAdData2(this, adView));
        return arrList;
    }

    @Override
    public boolean isValid2() {
        return expressAd != null;
    }

    @Override
    public void loadAd2() {
        if (context == null) {
            notifyLoadFailed(new HXErrorInfo(HXConstants.ERROR_CONTEXT_NULL, HXConstants.ERROR_CONTEXT_NULL));
            return;
        }
        if (!SdkInitializer2.getInstance().isSdkAvailable()) {
            notifyLoadFailed(new HXErrorInfo(HXConstants.ERROR_SDK_NOT_IMPORTED, "sdk is not import"));
            return;
        }
        Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_RENDER + " loadNativeAd spaceId:" + positionId);
        // The init result arrives by callback; on failure the int error id is turned into a string
        // code for the failure info.
        SdkInitializer2.getInstance().init(adId, new InitCallback2
                () {
            @Override
            public void onSuccess() {
                loadExpressAd();
            }

            @Override
            public void onFail(int errorId, String msg) {
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_RENDER + " onInitFail code:" + errorId + ";message:" + msg);
                notifyLoadFailed(new HXErrorInfo(String.valueOf(errorId), msg));
            }
        });
    }

    public final void loadExpressAd() {
        try {
            expressAd = new CJNativeExpress();
            expressAd.loadAd(context, height, width, positionId, new CJNativeExpressListener() {
                @Override
                public void onError(String code, String message) {
                    Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_RENDER + " onError code:" + code + ";message:" + message);
                    // Load errors pass the SDK code and message straight into the failure info.
                    notifyLoadFailed(new HXErrorInfo(code, message));
                }

                @Override
                public void onShow(View view) {
                    Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_RENDER + " onShow");
                    // The base notification runs first and then the optional listener; click and
                    // close follow the same order.
                    notifyExposed();
                    if (interactionListener != null) {
                        interactionListener.onAdExposed();
                    }
                }

                @Override
                public void onClick(View view) {
                    Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_RENDER + " onClick");
                    notifyClicked();
                    if (interactionListener != null) {
                        interactionListener.onAdClicked();
                    }
                }

                @Override
                public void onClose(View view) {
                    Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_RENDER + " onClose");
                    notifyClosed();
                    if (interactionListener != null) {
                        interactionListener.onAdClosed();
                    }
                }

                @Override
                public void loadSuccess(View view) {
                    Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_RENDER + " loadSuccess");
                    // The view is stored before notifying, so getNativeAds called from the success
                    // path wraps a non-null view.
                    adView = view;
                    notifyLoadSucceed();
                }

            });
        } catch (Exception e) {
            // A thrown exception is only printed at this point.
            e.printStackTrace();
        }
    }

    @Override
    public void reportWin(Map<String, Object> data) {
        String tag = HXConstants.TAG;
    }

    @Override
    public void reportLoss(Map<String, Object> data) {
        String tag = HXConstants.TAG;
    }



    public void setInteractionListener(HXNativeAdInteractionListener adInteractionListener) {
        this.interactionListener = adInteractionListener;
    }

    @Override
    public void release() {
        try {
            // Clearing the field after destroy makes isValid2 false and makes getNativeAds return
            // null; super.release runs even when destroy throws.
            if (expressAd != null) {
                expressAd.destroy();
            }
            expressAd = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.release();
    }

}
