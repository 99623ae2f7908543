/*
 * Loads native ads through FissionSdk and exposes them to BaseAdAdapter's bidding and rendering
 * flow. loadAd2 checks the context and SDK presence, initialises the SDK through
 * FissionSdkManager, and only then requests one native ad. A successful load stores the returned
 * list in nativeAds and its first entry in fissionAd, which getEcpm, reportWin and reportLoss then
 * read. getUnifiedAds wraps each stored ad for rendering, and release destroys them. Until a load
 * succeeds, the pricing methods return defaults or do nothing, and the wrapping method returns
 * null.
 */
package com.torrotra.sdk;

import android.content.Context;

import com.torrotra.sdk.ad.unified.inner.HXUnifiedNativeAdData;
import com.torrotra.sdk.model.HXErrorInfo;
import com.zm.fissionsdk.api.FissionSdk;
import com.zm.fissionsdk.api.FissionSlot;
import com.zm.fissionsdk.api.interfaces.IFissionLoadManager;
import com.zm.fissionsdk.api.interfaces.IFissionNative;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FissionNativeAdapter extends BaseAdAdapter {

    /**
     * Whole list from the last successful load; isValid2 and getUnifiedAds test only this field.
     */
    public List<IFissionNative> nativeAds;
    /**
     * First entry of nativeAds, and the only ad that is priced and reported for bidding.
     */
    public IFissionNative fissionAd;

    public FissionNativeAdapter(Context context, AdInfo3 adInfo, AdAdapterListener listener) {
        super(context, adInfo, listener);
    }

    @Override
    public void loadAd2() {
        // Fails before any SDK call, because the slot builder below needs a context.
        if (context == null) {
            notifyLoadFailed(new HXErrorInfo(HXConstants.ERROR_CONTEXT_NULL, HXConstants.ERROR_CONTEXT_NULL));
            return;
        }
        if (!FissionSdkManager.getInstance().isSdkPresent()) {
            notifyLoadFailed(new HXErrorInfo(HXConstants.ERROR_SDK_NOT_IMPORTED, "sdk is not import"));
            return;
        }

        Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_EXPOSE + " loadNativeAd spaceId:" + positionId);
        // The native request is issued only from onLoaded, so it never runs before init succeeds;
        // an init failure becomes a load failure with the SDK code turned into a string.
        FissionSdkManager.getInstance().init(adId, slotName, new AdLoadCallback() {
            @Override
            public void onLoaded() {
                // Requests a single ad (count 1) for positionId, with an empty request id and slot
                // type 1.
                FissionSlot fissionSlot = new FissionSlot.Builder()
                        .setContext(context)
                        .setRequestId("")
                        .setSlotType(1)
                        .setSlotId(positionId)
                        .setCount(1)
                        .build();
                FissionSdk.getLoadManager().loadNative(fissionSlot, new IFissionLoadManager.NativeLoadListener() {
                    @Override
                    public void onLoad(List<IFissionNative> list) {
                        // A null or empty result counts as a failure, so fissionAd is never read
                        // from a missing element.
                        if (list == null || list.isEmpty()) {
                            notifyLoadFailed(new HXErrorInfo(HXConstants.ERROR_AD_NULL, HXConstants.ERROR_AD_NULL));
                        } else {
                            Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_EXPOSE + " onAdLoadSucceed");
                            nativeAds = list;
                            fissionAd = nativeAds.get(0);
                            notifyLoadSucceed();
                        }
                    }

                    @Override
                    public void onError(int i, String s) {
                        Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_EXPOSE + " onAdLoadFailed code:" + i + ";message:" + s);
                        notifyLoadFailed(new HXErrorInfo(String.valueOf(i), s));
                    }
                });
            }

            @Override
            public void onFailed(int code, String message) {
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_EXPOSE + " onInitFail code:" + code + ";message:" + message);
                notifyLoadFailed(new HXErrorInfo(String.valueOf(code), message));
            }
        });
    }

    @Override
    public boolean isValid2() {
        return nativeAds != null && !nativeAds.isEmpty();
    }

    @Override
    public int getEcpm() {
        // Returns defaultEcpm before a load or when status is BIDDING_NONE; otherwise the SDK
        // price passes through applyDiscount.
        if (fissionAd == null || status == HXConstants.BIDDING_NONE) {
            return defaultEcpm;
        }
        return applyDiscount(fissionAd.getECpm());
    }

    @Override
    public void reportWin(Map<String, Object> info) {
        if (status == HXConstants.BIDDING_NONE || fissionAd == null) {
            return;
        }

        try {
            // Reports the ad's own eCPM as the winning price; any throwable is only printed, so
            // the bidding flow carries on.
            fissionAd.onBidSuccess(String.valueOf(fissionAd.getECpm()));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reportLoss(Map<String, Object> info) {
        // Skipped when not bidding, before a load, or when no info map is given.
        if (status == HXConstants.BIDDING_NONE || fissionAd == null || info == null) {
            return;
        }

        try {
            int winPrice = 0;
            // winPrice is 0 when the key is absent; the cast unboxes an Integer, so a value of
            // another type throws and the catch absorbs it, and in that case no loss is reported.
            if (info.containsKey("winPrice")) {
                winPrice = (int) info.get("winPrice");
            }
            fissionAd.onBidFail(String.valueOf(winPrice), "");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void release() {
        // Destroys every stored ad; any exception is printed and swallowed, so super.release still
        // runs.
        try {
            if (nativeAds != null && nativeAds.size() > 0) {
                for (IFissionNative nativeAd : nativeAds) {
                    nativeAd.destroy();
                }
            }
            nativeAds.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.release();
    }

    @Override
    public List<HXUnifiedNativeAdData> getUnifiedAds() {
        // Returns null rather than an empty list when nothing is loaded; otherwise it returns one
        // FissionNativeAdData2 per ad, each holding this adapter.
        if (nativeAds == null || nativeAds.isEmpty()) {
            return null;
        }

        List<HXUnifiedNativeAdData> ads = new ArrayList<>();
        for (IFissionNative item : nativeAds) {
            FissionNativeAdData2 ad = new FissionNativeAdData2(context, this, item);
            ads.add(ad);
        }
        return ads;
    }
}
