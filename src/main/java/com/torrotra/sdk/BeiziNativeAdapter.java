/*
 * Loads a native ad through the imported NativeAd class and hands it to callers as a single
 * HXNativeAdData. loadAd2 checks the context and whether the SDK is present, starts SDK init
 * without a callback, picks a style from adType and starts the load with dp sizes. The NativeAd
 * listener stores the delivered View in adView and forwards load, exposure, click and close events
 * both to the base notify methods and to interactionListener. getNativeAds wraps adView in a
 * NativeAdData whose setInteractionListener writes back into this adapter, so SDK events reach
 * whoever registered on the data object. Bidding results are sent to the NativeAd as string maps.
 */
package com.torrotra.sdk;

import android.content.Context;
import android.view.View;

import com.beizi.fusion.NativeAd;
import com.beizi.fusion.NativeAdListener;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdData;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdInteractionListener;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdapterListener;
import com.torrotra.sdk.model.HXErrorInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BeiziNativeAdapter extends BaseAdAdapter {
    /**
     * Assigned as soon as loading starts, so isValid2 returns true before onAdLoaded fires.
     */
    public NativeAd nativeAd;
    /**
     * View delivered by onAdLoaded; it stays null until then and is what getNativeAds wraps.
     */
    public View adView;
    /**
     * Set through NativeAdData.setInteractionListener and may be null, so every forwarding site
     * checks it first.
     */
    public HXNativeAdInteractionListener interactionListener;

    public BeiziNativeAdapter(Context context, AdInfo3 adInfo, HXNativeAdapterListener listener) {
        super(context, adInfo, listener);
    }

    @Override
    public boolean isValid2() {
        return nativeAd != null;
    }



    @Override
    public void loadAd2() {
        // 提前校验 Context
        if (context == null) {
            notifyLoadFailed(new HXErrorInfo(HXConstants.ERROR_CONTEXT_NULL, HXConstants.ERROR_CONTEXT_NULL));
            return;
        }
        // 检查 SDK 是否可用
        if (!BeiZiSdkInitializer.getInstance().isAvailable()) {
            notifyLoadFailed(new HXErrorInfo(HXConstants.ERROR_SDK_NOT_IMPORTED, "sdk is not import"));
            return;
        }

        String spaceId = positionId;
        Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_SKIP + " loadNativeAd " + "spaceId:" + spaceId);

        // init takes no callback here, so loading continues as soon as the call returns.
        BeiZiSdkInitializer.getInstance().init(adId);

        // 根据广告类型选择样式
        int style = 1;
        if (adType == 0) {
            style = 1;
        } else if (adType == 1) {
            style = 4;
        } else if (adType == 2) {
            style = 5;
        }
        nativeAd = new NativeAd(context, spaceId, new NativeAdListener() {
            @Override
            public void onAdLoaded(View view) {
                adView = view;
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_SKIP + " onAdLoaded");
                notifyLoadSucceed();
            }

            @Override
            public void onAdFailed(int errorCode) {
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_SKIP + " onAdLoadFailed code:" + errorCode);
                // The integer error code is used as both the code and the message, so 3 becomes
                // ("3", "3").
                notifyLoadFailed(new HXErrorInfo(String.valueOf(errorCode), String.valueOf(errorCode)));
            }

            @Override
            public void onAdShown() {
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_SKIP + " onAdExposed");
                notifyExposed();
                if (interactionListener != null) {
                    interactionListener.onAdExposed();
                }
            }

            @Override
            public void onAdClick() {
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_SKIP + " onAdClick");
                notifyClicked();
                if (interactionListener != null) {
                    interactionListener.onAdClicked();
                }
            }

            // Only the overload that takes a View notifies; this one does nothing.
            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdClosed(View view) {
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_SKIP + " onAdClosed");
                notifyClosed();
                if (interactionListener != null) {
                    interactionListener.onAdClosed();
                }
            }
        }, timeoutMs, style);
        // width and height are held in px and converted to dp before the load request.
        nativeAd.loadAd(DisplayUtils.pxToDp(context,width), DisplayUtils.pxToDp(context,height)); // 加载广告
    }
    @Override
    public List<HXNativeAdData> getNativeAds()  {
        List<HXNativeAdData> ads = new ArrayList<>();
        NativeAdData ad = new NativeAdData(this, adView);
        ads.add(ad);
        return ads;
    }

    public void setInteractionListener(HXNativeAdInteractionListener listener) {
        this.interactionListener = listener;
    }



    @Override
    public int getEcpm() {
        if (nativeAd == null ||  status == HXConstants.BIDDING_NONE) {
            return defaultEcpm;
        }
        // The SDK's integer ECPM is passed straight to applyDiscount.
        return applyDiscount(nativeAd.getECPM());
    }

    @Override
    public void reportLoss(Map<String, Object> param)  {
        if(status == HXConstants.BIDDING_NONE || nativeAd == null || param == null){
            return;
        }
        try {
            Map<String, String> info = new HashMap<String, String>();
            // lossReason 1 and 2 pass through as "1" and "2", and any other integer becomes "999".
            // A non-Integer value throws ClassCastException, which is caught below, so no loss
            // notification is sent.
            if (param.containsKey("lossReason")) {
                int lossReason = (Integer) param.get("lossReason");
                switch (lossReason) {
                    case 1:
                        info.put("lossReason", "1");
                        break;
                    case 2:
                        info.put("lossReason", "2");
                        break;
                    default:
                        info.put("lossReason", "999");
                        break;
                }
            }
            // winPrice must be an Integer; it is sent as its decimal string, so 150 becomes "150".
            if (param.containsKey("winPrice")) {
                info.put("winPrice", String.valueOf(((Integer) param.get("winPrice")).intValue()));
            }
            // The same fixed adnId, "9999", is sent with both loss and win reports.
            info.put("adnId", "9999");
            nativeAd.sendLossNotificationWithInfo(info);

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reportWin(Map<String, Object> param)  {
        if(status == HXConstants.BIDDING_NONE || nativeAd == null){
            return;
        }
        try {
            Map<String, String> info = new HashMap<String, String>();
            // The win price is the ad's own ECPM, without the discount that getEcpm applies.
            info.put("winPrice", String.valueOf(nativeAd.getECPM()));
            info.put("adnId", "9999");
            nativeAd.sendWinNotificationWithInfo(info);

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    @Override
    public void release() {
        // An exception from destroy skips the remaining steps, including super.release, and is
        // only printed.
        try {
            if (nativeAd != null) {
                nativeAd.destroy();
                nativeAd = null;
            }
            adView = null;
            super.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
