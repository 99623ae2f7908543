/*
 * Channel adapter that loads feed ads through a RecyclerMixAdEventLoader and exposes them as
 * HXNativeAdData. loadAd2 checks the context and whether the SDK is imported, then initializes the
 * SDK with adId and requests exactly one ad for positionId at the configured size. Success stores
 * the ad list and notifies the base adapter; failure is turned into an HXErrorInfo. Bidding
 * win/loss reports and the eCPM all read the first stored ad, and they are skipped or fall back to
 * defaultEcpm when status is BIDDING_NONE. release destroys the loader before calling the base
 * release.
 */
package com.torrotra.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.torrotra.sdk.ad.nativead.inner.HXNativeAdData;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdapterListener;
import com.torrotra.sdk.ling.core.ad.LhAdSlot;
import com.torrotra.sdk.ling.core.ad.recycler.RecyclerAdData;
import com.torrotra.sdk.ling.core.ad.recycler.RecyclerAdLoadListener;
import com.torrotra.sdk.ling.core.ad.recycler.RecyclerMixAdEventLoader;
import com.torrotra.sdk.ling.core.utils.AdError;
import com.torrotra.sdk.ling.core.utils.ResultBean;
import com.torrotra.sdk.model.HXErrorInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 原生广告渠道适配器
 */
public class RecyclerFeedAdapter extends BaseAdAdapter {

    /**
     * Created in loadAd2 and cleared in release. Its presence is what isValid2 and the bidding
     * reports test.
     */
    public RecyclerMixAdEventLoader eventLoader;
    /**
     * Set only by a successful load callback. It stays null until then and after a failed load.
     */
    public List<RecyclerAdData> recyclerAds;

    public RecyclerFeedAdapter(Context context, AdInfo3 adInfo, HXNativeAdapterListener adapterListener) {
        super(context, adInfo, adapterListener);
    }

    /**
     * Becomes true as soon as loadAd2 creates the loader, even before the load finishes or if it
     * fails. It becomes false again after release.
     */
    @Override
    public boolean isValid2() {
        return null != eventLoader;
    }

    @Override
    public void loadAd2() {
        // Fails fast without creating a loader, so isValid2 stays false in this case.
        if (null == context) {
            notifyLoadFailed(new HXErrorInfo(HXConstants.ERROR_CONTEXT_NULL, HXConstants.ERROR_CONTEXT_NULL));
            return;
        }
        // The check for an imported SDK comes before init, so init runs only when the SDK is
        // available.
        if (!SdkInitializer3.getInstance().isSdkImported()) {
            notifyLoadFailed(new HXErrorInfo(HXConstants.ERROR_SDK_NOT_IMPORTED, "sdk is not import"));
            return;
        }
        Logger.logDebug(HXConstants.TAG, HXConstants.PRICE_UNKNOWN + " loadNativeAd spaceId:" + positionId);
        // The SDK is initialized with this adapter's adId before the slot and loader are built.
        SdkInitializer3.getInstance().init(adId);
        LhAdSlot recyclerSlot = new LhAdSlot.Builder().setPid(positionId)
                .setFetchCount(1).setWidth(width).setHeight(height).build();
        eventLoader = new RecyclerMixAdEventLoader(context, recyclerSlot, new RecyclerAdLoadListener() {
            @Override
            public void onLoadedSuccess(List<RecyclerAdData> recyclerAdDatas) {
                Logger.logDebug(HXConstants.TAG, HXConstants.PRICE_UNKNOWN + " onLoadSuccess");
                // The list must be stored before notifyLoadSucceed, because listeners may
                // immediately call getEcpm or getNativeAds.
                recyclerAds = recyclerAdDatas;
                notifyLoadSucceed();
            }

            @Override
            public void onLoadFail(AdError adError) {
                String code = null;
                String message = null;
                if (null != adError) {
                    // The int code is converted to a string by concatenation. A null adError
                    // leaves both code and message null.
                    code = adError.getCode() +"";
                    message = adError.getMessage();
                }
                Logger.logDebug(HXConstants.TAG, HXConstants.PRICE_UNKNOWN + " onLoadFail code:" + code + ";message:" + message);
                notifyLoadFailed(new HXErrorInfo(code, message));
            }
        });
        // The load starts only after the listener is attached, so no callback is lost.
        eventLoader.loadAd();
    }

    /**
     * Reports a winning bid for the first ad, using the caller's extra map.
     */
    @Override
    public void reportWin(Map<String, Object> extra) {
        // Non-bidding placements send no win report.
        if (status == HXConstants.BIDDING_NONE) {
            return;
        }
        try {
            if (null != eventLoader && null != extra) {
                // If recyclerAds is null or empty, the resulting exception is caught below and
                // only printed.
                RecyclerAdData data = recyclerAds.get(0);
                if (null != data) {
                    SdkInitializer3.getInstance().notifyWinPrice(extra, data);
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Mirrors reportWin but sends the loss notice for the first ad.
     */
    @Override
    public void reportLoss(Map<String, Object> extra) {
        if (status == HXConstants.BIDDING_NONE) {
            return;
        }
        try {
            if (null != eventLoader && null != extra) {
                RecyclerAdData data = recyclerAds.get(0);
                if (null != data) {
                    SdkInitializer3.getInstance().notifyLossPrice(extra, data);
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Returns defaultEcpm when nothing is loaded or the placement is not bidding. Otherwise it
     * parses the first ad's ecpm string and passes it through applyDiscount. For example, "120"
     * becomes applyDiscount(120). A null ad, a null data bean or an empty string returns a raw 0
     * without the discount. A value that cannot be parsed is caught and ends as applyDiscount(0).
     */
    @Override
    public int getEcpm() {
        if (null == recyclerAds || status == HXConstants.BIDDING_NONE) {
            return defaultEcpm;
        }
        int price = 0;
        try {
            RecyclerAdData adData = recyclerAds.get(0);
            if (null == adData) {
                return price;
            }
            ResultBean adInfoBean = adData.getData();
            if (null == adInfoBean) {
                return price;
            }
            String ecpm = adInfoBean.getEcpm();
            if (TextUtils.isEmpty(ecpm)) {
                return price;
            }
            price = Integer.parseInt(ecpm);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return applyDiscount(price);
    }

    /**
     * Returns null before a successful load. Otherwise it builds a new wrapper for each loaded ad
     * on every call, each sharing this adapter and context.
     */
    @Override
    public List<HXNativeAdData> getNativeAds() {
        if (null == recyclerAds) {
            return null;
        }
        List<HXNativeAdData> nativeAdDatas = new ArrayList<>();
        for (RecyclerAdData adData : recyclerAds) {
            nativeAdDatas.add(new RecyclerNativeAd(this, context, adData));
        }
        return nativeAdDatas;
    }

    /**
     * The loader is destroyed and cleared first, with errors only printed, so super.release always
     * runs.
     */
    @Override
    public void release() {
        try {
            if (null != eventLoader) {
                eventLoader.destroy();
            }
            eventLoader = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.release();
    }
}
