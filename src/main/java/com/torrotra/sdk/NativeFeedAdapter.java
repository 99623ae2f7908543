/*
 * Connects the UBiX native SDK to the unified native ad flow. loadAd2 checks the context and the
 * SDK, launches the SDK for adId, and loads ads for positionId, storing the list and then
 * notifying success or failure. After a load, only the first ad sets the bid price and receives
 * win or loss notices, while getUnifiedAds wraps every ad. release destroys the ads and drops the
 * list, so the adapter reads as invalid afterwards.
 */
package com.torrotra.sdk;

import android.content.Context;

import com.torrotra.sdk.ad.unified.inner.HXUnifiedNativeAdData;
import com.torrotra.sdk.ad.unified.inner.HXUnifiedNativeAdapterListener;
import com.torrotra.sdk.model.HXErrorInfo;
import com.ubix.ssp.open.AdError;
import com.ubix.ssp.open.UBiXAdLossInfo;
import com.ubix.ssp.open.manager.UBiXAdManager;
import com.ubix.ssp.open.nativee.NativeAd;
import com.ubix.ssp.open.nativee.UBiXNativeAdListener;
import com.ubix.ssp.open.nativee.UBiXNativeManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * ubix 自渲染广告: the first loaded ad prices and takes the bidding notices.
 */
public class NativeFeedAdapter extends BaseAdAdapter {

    /**
     * Null until a non-empty load succeeds, and null again after release; isValid2 and every
     * bidding method depend on it.
     */
    public List<NativeAd> nativeAds;
    public UBiXNativeManager nativeManager;

    public NativeFeedAdapter(Context context, AdInfo3 adInfo3, HXUnifiedNativeAdapterListener listener) {
        super(context, adInfo3, listener);
    }

    @Override
    public void loadAd2() {
        // Fails before touching the SDK, so no manager is created without a context.
        if (context == null) {
            notifyLoadFailed(new HXErrorInfo(HXConstants.ERROR_CONTEXT_NULL, HXConstants.ERROR_CONTEXT_NULL));
            return;
        }
        if (!SdkInitHelper.getInstance().isSdkAvailable()) {
            notifyLoadFailed(new HXErrorInfo(HXConstants.ERROR_SDK_NOT_IMPORTED, "sdk is not import"));
            return;
        }
        Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_CLICK + " loadNativeAd spaceId:" + positionId);
        // launchSdk takes adId, while the load below uses positionId.
        SdkInitHelper.getInstance().launchSdk(adId);
        nativeManager = UBiXAdManager.createNativeAd();
        nativeManager.loadNativeAd(context, positionId, new UBiXNativeAdListener() {
            @Override
            public void onAdLoadSucceed(List<NativeAd> list) {
                // An empty success is turned into a failure, so notifyLoadSucceed always follows a
                // non-empty list.
                if (list == null || list.isEmpty()) {
                    notifyLoadFailed(new HXErrorInfo(HXConstants.ERROR_AD_NULL, HXConstants.ERROR_AD_NULL));
                    return;
                }
                nativeAds = list;
                notifyLoadSucceed();
            }

            @Override
            public void onAdLoadFailed(AdError adError) {
                // A null error still reports a failure, with null code and message; a code is
                // turned into text by concatenation, so 40001 becomes the string 40001.
                notifyLoadFailed(new HXErrorInfo(adError == null ? null : "" + adError.getErrorCode(),
                        adError == null ? null : adError.getErrorMessage()));
            }
        });
        nativeManager.loadAd();
    }

    @Override
    public boolean isValid2() {
        return nativeAds != null && !nativeAds.isEmpty();
    }

    @Override
    public int getEcpm() {
        // Without a valid ad, or when bidding status is BIDDING_NONE, the configured defaultEcpm
        // is used; otherwise the first ad's price is cast to int and then passed through
        // applyDiscount.
        if (!isValid2() || status == HXConstants.BIDDING_NONE) {
            return defaultEcpm;
        }
        return applyDiscount((int) nativeAds.get(0).getPrice());
    }

    @Override
    public void reportWin(Map<String, Object> map) {
        // Same guard as getEcpm, so no notice goes out when bidding is off or nothing is loaded;
        // the map is ignored, and winNotice receives the first ad's own price.
        if (status == HXConstants.BIDDING_NONE || !isValid2()) {
            return;
        }
        NativeAd ad = nativeAds.get(0);
        ad.winNotice(ad.getPrice());
    }

    @Override
    public void reportLoss(Map<String, Object> map) {
        // Unlike reportWin, a null map also skips the notice.
        if (status == HXConstants.BIDDING_NONE || !isValid2() || map == null) {
            return;
        }
        UBiXAdLossInfo info = new UBiXAdLossInfo();
        Object reason = map.get("lossReason");
        // Maps lossReason as 1 to 104 and 2 to 101; anything else, including a missing key or a
        // non-Integer value such as the Long 1, gives 106.
        info.lossReason = Integer.valueOf(1).equals(reason) ? "104" : Integer.valueOf(2).equals(reason) ? "101" : "106";
        // winPrice is copied only when it is an Integer; otherwise the info keeps its default
        // value.
        if (map.get("winPrice") instanceof Integer) {
            info.winPrice = (Integer) map.get("winPrice");
        }
        // The winner is always reported as other.
        info.winPlatform = "other";
        nativeAds.get(0).lossNotice(info);
    }

    @Override
    public List<HXUnifiedNativeAdData> getUnifiedAds() {
        // Returns null rather than an empty list when nothing is loaded.
        if (!isValid2()) {
            return null;
        }
        List<HXUnifiedNativeAdData> ads = new ArrayList<>();
        for (NativeAd ad : nativeAds) {
            ads.add(new UbixNativeAdData(context, this, ad));
        }
        return ads;
    }

    @Override
    public void release() {
        if (nativeAds != null) {
            for (NativeAd ad : nativeAds) {
                // Destroys every loaded ad, not only the first one that was priced; a second
                // release finds null and goes straight to super.
                ad.destroy();
            }
            nativeAds = null;
        }
        super.release();
    }
}
