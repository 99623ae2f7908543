/*
 * Loads one express native ad from the Ptg ad library for a slot and reports the result through
 * BaseAdAdapter's notify methods. loadAd2 first checks the context and whether the library is
 * available. It then initializes AdSdkManager on a background thread and requests an ad sized from
 * the adapter's width and height. The loaded ad is kept in expressAd, which drives isValid2,
 * getEcpm, getNativeAds, the bidding reports and release.
 */
package com.torrotra.sdk;

import android.content.Context;

import com.torrotra.sdk.ad.nativead.inner.HXNativeAdData;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdapterListener;
import com.torrotra.sdk.model.HXErrorInfo;
import com.ptg.adsdk.lib.PtgAdSdk;
import com.ptg.adsdk.lib.interf.PtgNativeExpressAd;
import com.ptg.adsdk.lib.model.AdError;
import com.ptg.adsdk.lib.model.AdSlot;
import com.ptg.adsdk.lib.provider.PtgAdNative;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NativeExpressAdAdapter extends BaseAdAdapter {

    /**
     * Set by the load callback and cleared by release. A null value means no usable ad is held.
     */
    public PtgNativeExpressAd expressAd;

    public NativeExpressAdAdapter(Context context, AdInfo3 adInfo, HXNativeAdapterListener listener) {
        super(context, adInfo, listener);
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
        if (!AdSdkManager.getInstance().isSdkAvailable()) {
            notifyLoadFailed(new HXErrorInfo(HXConstants.ERROR_SDK_NOT_IMPORTED, "sdk is not import"));
            return;
        }
        // Library init and the load request run in that order on a background thread from
        // ThreadUtil.
        ThreadUtil.runInBackground(new Runnable() {
            @Override
            public void run() {
                AdSdkManager.getInstance().init(adId, slotName);
                loadNativeAd();
            }
        });
    }

    public final void loadNativeAd() {
        Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_CLOSE + " loadNativeAd spaceId:" + positionId);
        // Width and height are converted from px to dp for the accepted express size.
        // Self-rendering is turned off and video plays muted.
        AdSlot.Builder builder = new AdSlot.Builder()
                    .setPtgSlotId(positionId)
                    .setSelfRender(false).setPlayMuted(true)
                    .setExpressViewAcceptedDpSize(DisplayUtils.pxToDp(context, width), DisplayUtils.pxToDp(context, height));

        AdSlot slot = builder.build();
        PtgAdSdk.get().loadNativeExpressAd(context, slot, new PtgAdNative.NativeExpressAdListener() {
            @Override
            public void onError(final AdError err) {
                String code = null;
                String message = null;
                // A null AdError gives a null code and message.
                if (err != null) {
                    code = err.getErrorCode() + "";
                    message = err.getMessage();
                }
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_CLOSE + " onError code:" + code + ";message:" + message);
                notifyLoadFailed(new HXErrorInfo(code, message));

            }

            @Override
            public void onNativeExpressAdLoad(PtgNativeExpressAd ad) {
                expressAd = ad;
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_CLOSE + " onNativeExpressAdLoad");
                // A null ad ends the callback with neither a success nor a failure notification.
                if (expressAd == null) {
                    return;
                }
                notifyLoadSucceed();
            }
        });
    }

    @Override
    public int getEcpm() {
        // With no ad, or a BIDDING_NONE status, defaultEcpm is returned without asking the
        // library.
        if (expressAd == null || status == HXConstants.BIDDING_NONE) {
            return defaultEcpm;
        }
        int ecpm = 0;
        try {
            // The library's eCPM is truncated to an int. If reading it throws, 0 is passed through
            // applyDiscount instead.
            ecpm = (int) expressAd.getEcpm();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ecpm = applyDiscount(ecpm);
        return ecpm;
    }

    @Override
    public List<HXNativeAdData> getNativeAds() {
        if (expressAd == null) {
            return null;
        }
        List<HXNativeAdData> adDataList = new ArrayList<>();
        // The list always holds exactly one item wrapping this same expressAd, so destroying that
        // item destroys the object this adapter still holds.
        adDataList.add(new PtgNativeExpressAdData(this, expressAd));
        return adDataList;
    }

    @Override
    public void reportLoss(Map<String, Object> extra) {
        if (status != HXConstants.BIDDING_NONE && expressAd != null && extra != null) {
            AdSdkManager.getInstance().reportLoss(expressAd, extra);
        }
    }

    @Override
    public void reportWin(Map<String, Object> extra) {
        // Only a bidding status is reported. Unlike reportLoss, a null ad or extra is still passed
        // on.
        if (status == HXConstants.BIDDING_NONE) {
            return;
        }
        AdSdkManager.getInstance().reportWin(expressAd, extra);
    }

    @Override
    public void release() {
        try {
            if (expressAd != null) {
                expressAd.destroy();
            }
            expressAd = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // super.release runs even when destroying the ad threw, because that exception is caught
        // first.
        super.release();
    }
}
