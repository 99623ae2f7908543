/*
 * Adapts template native ads from the UBiX SDK to BaseAdAdapter. loadAd2 checks the context and
 * SDK availability, starts the SDK through SdkInitHelper, and creates a UBiXNativeExpressManager.
 * It then loads into a listener that keeps the returned ad list and reports success. getNativeAds
 * wraps each kept ad in an ExpressNativeAd, while getEcpm, reportWin and reportLoss act only on
 * the first one. release destroys the ads and drops both the list and the manager.
 */
package com.torrotra.sdk;

import android.content.Context;

import com.torrotra.sdk.ad.nativead.inner.HXNativeAdData;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdapterListener;
import com.torrotra.sdk.model.HXErrorInfo;
import com.ubix.ssp.open.AdError;
import com.ubix.ssp.open.AdSize;
import com.ubix.ssp.open.UBiXAdLossInfo;
import com.ubix.ssp.open.manager.UBiXAdManager;
import com.ubix.ssp.open.nativee.express.NativeExpressAd;
import com.ubix.ssp.open.nativee.express.UBiXNativeExpressAdListener;
import com.ubix.ssp.open.nativee.express.UBiXNativeExpressManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * ubix 模板广告
 */
public class UbixNativeExpressAdapter extends BaseAdAdapter {

    /**
     * Null until a non-empty load result arrives, and null again after release.
     */
    public List<NativeExpressAd> expressAds;
    public UBiXNativeExpressManager expressManager;

    public UbixNativeExpressAdapter(Context context, AdInfo3 adInfo3, HXNativeAdapterListener listener) {
        super(context, adInfo3, listener);
    }

    @Override
    public void reportWin(Map<String, Object> mapWin) {

        // Win notices need a bidding status and a manager; the first ad is told it won at its own
        // price, and the map is not read.
        if (this.status == HXConstants.BIDDING_NONE || this.expressManager == null) {
            return;
        }

        try {
            if (this.expressAds == null || this.expressAds.isEmpty()) {
                return;
            }

            NativeExpressAd ad = this.expressAds.get(0);
            if (ad == null) {
                return;
            }
            ad.winNotice(ad.getPrice());

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }


    @Override
    public int getEcpm() {

        // Gives defaultEcpm when bidding is off or nothing was requested yet, and 0 when the list
        // is empty or its first entry is null. Otherwise it returns the first ad's price cast to
        // int and passed through applyDiscount.
        if (this.expressManager == null || this.status == HXConstants.BIDDING_NONE) {
            return this.defaultEcpm;
        }

        if (this.expressAds == null || this.expressAds.isEmpty()) {
            return 0;
        }

        NativeExpressAd ad = this.expressAds.get(0);

        if (ad == null) {
            return 0;
        }

        return this.applyDiscount((int) ad.getPrice());
    }

    @Override
    public List<HXNativeAdData> getNativeAds() {

        // Returns null, not an empty list, when nothing is loaded.
        if (this.expressAds == null || this.expressAds.isEmpty()) {
            return null;
        }

        List<HXNativeAdData> rs = new ArrayList<>();

        for (NativeExpressAd expressAd : this.expressAds) {
            ExpressNativeAd ad = new ExpressNativeAd(this, expressAd);
            rs.add(ad);
        }

        return rs;
    }

    @Override
    public boolean isValid2() {
        if (this.expressManager == null) {
            return false;
        }

        // The manager exists from the start of loading, so this becomes true only once
        // onAdLoadSucceed has stored a non-empty list.
        return this.expressAds != null && !this.expressAds.isEmpty();
    }

    @Override
    public void loadAd2() {
        //1、context是否有效
        if (this.context == null) {
            this.notifyLoadFailed(new HXErrorInfo(HXConstants.ERROR_CONTEXT_NULL, HXConstants.ERROR_CONTEXT_NULL));
            return;
        }
        //2、SDK导入是否有效
        if (!SdkInitHelper.getInstance().isSdkAvailable()) {
            this.notifyLoadFailed(new HXErrorInfo(HXConstants.ERROR_SDK_NOT_IMPORTED, "sdk is not import"));
            return;
        }


        //加载广告
        Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_CLICK + " loadSplashAd spaceId:" + this.positionId);
        //1、初始化
        SdkInitHelper.getInstance().launchSdk(adId);
        //2、实例化管理器
        this.expressManager = UBiXAdManager.createNativeExpressAd();
        AdSize adSize = new com.ubix.ssp.open.AdSize(-1, -2);
        // The manager is assigned before loading, so during the request the bidding methods pass
        // their manager check but find no ads yet.
        this.expressManager.loadNativeExpressAd(this.context, this.positionId, adSize, new UBiXNativeExpressAdListener() {
            @Override
            public void onAdLoadFailed(AdError adError) {
                String code = null;
                String message = null;
                if (adError != null) {
                    code = "" + adError.getErrorCode();
                    message = adError.getErrorMessage();
                }
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_CLICK + " onAdLoadFailed code:" + code + ";message:" + message);
                notifyLoadFailed(new HXErrorInfo(code, message));
            }

            @Override
            public void onAdLoadSucceed(List<NativeExpressAd> list) {
                // An empty or null result counts as a load failure with ERROR_AD_NULL.
                if (list == null || list.isEmpty()) {
                    notifyLoadFailed(new HXErrorInfo(HXConstants.ERROR_AD_NULL, HXConstants.ERROR_AD_NULL));
                    return;
                }

                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_CLICK + " onAdLoadSucceed");

                // Stored before notifyLoadSucceed so success listeners see a valid adapter.
                expressAds = list;
                notifyLoadSucceed();
            }
        });
        //3、加载广告
        if (this.expressManager != null) {
            this.expressManager.loadAd();
        }
    }


    @Override
    public void reportLoss(Map<String, Object> mapLoss) {
        if (this.status == HXConstants.BIDDING_NONE || this.expressManager == null || mapLoss == null) {
            return;
        }
        try {
            UBiXAdLossInfo info = new UBiXAdLossInfo();
            // Maps the host loss reason onto the SDK's codes: 1 becomes "104", 2 becomes "101",
            // anything else "106"; a missing key leaves lossReason unset. For example, lossReason
            // 2 with winPrice 300 sends reason "101", price 300 and platform "other". A value that
            // is not an Integer, or a null one, throws and is caught below.
            if (mapLoss.containsKey("lossReason")) {
                int lossReason = (Integer) mapLoss.get("lossReason");
                switch (lossReason) {
                    case 1:
                        info.lossReason = "104";
                        break;
                    case 2:
                        info.lossReason = "101";
                        break;
                    default:
                        info.lossReason = "106";
                        break;
                }
            }
            if (mapLoss.containsKey("winPrice")) {
                int winPrice = (Integer) mapLoss.get("winPrice");
                info.winPrice = winPrice;
            }
            // 胜者的广告平台,ubix 用的 other
            info.winPlatform = "other";

            // The loss info is built first, but nothing is sent when no ad is held.
            if (this.expressAds == null || this.expressAds.isEmpty()) {
                return;
            }

            NativeExpressAd ad = this.expressAds.get(0);

            if (ad == null) {
                return;
            }

            ad.lossNotice(info);

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }


    @Override
    public void release() {

        try {
            // Each held ad is destroyed, then the list is cleared and both references dropped. An
            // exception from any destroy skips the remaining steps, including super.release,
            // because all of them sit inside the try.
            if (this.expressAds != null && this.expressAds.size() > 0) {
                for (NativeExpressAd ad : this.expressAds) {
                    ad.destroy();
                }
            }

            if (this.expressAds != null) {
                this.expressAds.clear();
                this.expressAds = null;
            }
            this.expressManager = null;
            super.release();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
