/*
 * Loads a single Ptg native express ad in self-render mode and exposes it as unified native ad
 * data. loadAd2 validates the context and the SDK, then on a background thread initializes
 * AdSdkManager with adId and slotName before calling loadNativeExpressAd2. That method's listener
 * stores the ad in nativeExpressAd and notifies success, and isValid2, getEcpm, the bidding
 * reports, getUnifiedAds and release all read that field.
 */
package com.torrotra.sdk;

import android.content.Context;

import com.torrotra.sdk.ad.unified.inner.HXUnifiedNativeAdData;
import com.torrotra.sdk.ad.unified.inner.HXUnifiedNativeAdapterListener;
import com.torrotra.sdk.model.HXErrorInfo;
import com.ptg.adsdk.lib.PtgAdSdk;
import com.ptg.adsdk.lib.interf.PtgNativeExpressAd;
import com.ptg.adsdk.lib.model.AdError;
import com.ptg.adsdk.lib.model.AdSlot;
import com.ptg.adsdk.lib.provider.PtgAdNative;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PtgUnifiedNativeAdapter extends BaseAdAdapter {

    public PtgNativeExpressAd nativeExpressAd;

    public PtgUnifiedNativeAdapter(Context context, AdInfo3 adInfo3, HXUnifiedNativeAdapterListener unifiedListener) {
        super(context, adInfo3, unifiedListener);
    }

    @Override
    public boolean isValid2() {
        return nativeExpressAd != null;
    }

    @Override
    public void loadAd2() {
        if (context == null) {
            notifyLoadFailed(new HXErrorInfo(HXConstants.ERROR_CONTEXT_NULL, HXConstants.ERROR_CONTEXT_NULL));
            return;
        }
        if (!AdSdkManager.getInstance().isSdkAvailable()) {
            notifyLoadFailed(new HXErrorInfo(HXConstants.ERROR_SDK_NOT_IMPORTED, "sdk is not import"));
            return;
        }
        // Init and load run in order on the same background thread, so the request is made only
        // after init returns.
        ThreadUtil.runInBackground(
                new Runnable() {
                    @Override
                    public void run() {
                        AdSdkManager.getInstance().init(adId, slotName);
                        loadNativeExpressAd2();
                    }
                }
        );
    }

    public final void loadNativeExpressAd2() {
        Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_CLOSE + " loadUnifiedNativeAd spaceId:" + positionId);
        // Self-render is requested with muted playback, and getUnifiedAds wraps the result for the
        // host to render.
        AdSlot adSlot = new AdSlot.Builder()
                .setPtgSlotId(positionId)
                .setSelfRender(true)
                .setPlayMuted(true)
                .build();
        PtgAdSdk.get().loadNativeExpressAd(context, adSlot, new PtgAdNative.NativeExpressAdListener() {

            @Override
            public void onError(AdError adError) {
                // A null adError still produces a failure notice, with a null code and a null
                // message.
                String code = null;
                String message = null;
                if (adError != null) {
                    code = adError.getErrorCode() + "";
                    message = adError.getMessage();
                }
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_CLOSE + " onError code:" + code + ";message:" + message);
                notifyLoadFailed(new HXErrorInfo(code, message));
            }

            @Override
            public void onNativeExpressAdLoad(PtgNativeExpressAd ptgNativeExpressAd) {
                nativeExpressAd = ptgNativeExpressAd;
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_CLOSE + " onNativeExpressAdLoad");
                // A null ad in the success callback sends neither notifyLoadSucceed nor
                // notifyLoadFailed.
                if (nativeExpressAd == null) {
                    return;
                }
                notifyLoadSucceed();
            }
        });
    }

    @Override
    public int getEcpm() {
        if (nativeExpressAd == null || status == HXConstants.BIDDING_NONE) {
            return defaultEcpm;
        }
        int price = 0;
        try {
            // The cast to int drops any fractional part, so an eCPM of 12.9 becomes 12 before the
            // discount.
            price = (int) nativeExpressAd.getEcpm();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return applyDiscount(price);
    }

    @Override
    public void reportLoss(Map<String, Object> extras) {
        if (status == HXConstants.BIDDING_NONE) {
            return;
        }
        // Loss is reported only with both an ad and extras, while reportWin below forwards
        // nativeExpressAd without a null check.
        if (nativeExpressAd != null && extras != null) {
            AdSdkManager.getInstance().reportLoss(nativeExpressAd, extras);
        }
    }

    @Override
    public void reportWin(Map<String, Object> extras) {
        if (status == HXConstants.BIDDING_NONE) {
            return;
        }
        AdSdkManager.getInstance().reportWin(nativeExpressAd, extras);
    }

    @Override
    public void release() {
        try {
            // Destroys the ad and drops the reference; super.release runs even if destroy throws,
            // because it sits outside the try.
            if (nativeExpressAd != null) {
                nativeExpressAd.destroy();
            }
            nativeExpressAd = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.release();
    }

    @Override
    public List<HXUnifiedNativeAdData> getUnifiedAds() {
        // Returns null before a load completes; otherwise a one-element list wrapping the stored
        // ad.
        if (nativeExpressAd == null) {
            return null;
        }
        List<HXUnifiedNativeAdData> result = new ArrayList<>();
        result.add(new UnifiedNativeAdAdapter(context, this, nativeExpressAd));
        return result;
    }

}
