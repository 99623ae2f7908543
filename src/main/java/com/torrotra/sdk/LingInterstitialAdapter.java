/*
 * Adapts the Ling interstitial ad to BaseAdAdapter. loadAd2 needs a non-null Activity context and
 * the imported SDK. It initializes SdkInitializer3 with the ad id and starts an
 * InterstitialAdEventLoader for positionId, and the ad is stored and success reported only after
 * it has rendered. attach registers a listener that forwards exposure, click and close, then shows
 * the ad in an Activity. Bid price, validity and win and loss reports all read the stored ad, and
 * release destroys the loader.
 */
package com.torrotra.sdk;

import android.app.Activity;
import android.content.Context;

import com.torrotra.sdk.ad.interstitial.inner.HXInterstitialAdapterListener;
import com.torrotra.sdk.ling.core.ad.LhAdSlot;
import com.torrotra.sdk.ling.core.ad.interstitial.InterstitialAd;
import com.torrotra.sdk.ling.core.ad.interstitial.InterstitialAdEventLoader;
import com.torrotra.sdk.ling.core.ad.interstitial.InterstitialAdLoadListener;
import com.torrotra.sdk.ling.core.loader.InteractionListener;
import com.torrotra.sdk.ling.core.utils.AdError;
import com.torrotra.sdk.ling.core.utils.ResultBean;
import com.torrotra.sdk.model.HXErrorInfo;

import java.util.Map;

public class LingInterstitialAdapter extends BaseAdAdapter {

    /**
     * Stays null until onRenderSuccess, and every reader treats null as not loaded.
     */
    public InterstitialAd interstitialAd;
    /**
     * Kept so that release can destroy it. Each call to loadAd2 replaces it.
     */
    public InterstitialAdEventLoader eventLoader;

    public LingInterstitialAdapter(Context context, AdInfo3 adInfo, HXInterstitialAdapterListener listener) {
        super(context, adInfo, listener);
    }

    @Override
    public void loadAd2() {
        // The checks run in this order, so a null context reports ERROR_CONTEXT_NULL before the
        // SDK and Activity checks. The Activity check is required because the loader constructor
        // takes an Activity.
        if (context == null) {
            notifyLoadFailed(new HXErrorInfo(HXConstants.ERROR_CONTEXT_NULL, HXConstants.ERROR_CONTEXT_NULL));
            return;
        }
        if (!SdkInitializer3.getInstance().isSdkImported()) {
            notifyLoadFailed(new HXErrorInfo(HXConstants.ERROR_SDK_NOT_IMPORTED, "sdk is not import"));
            return;
        }
        if (!(context instanceof Activity)) {
            notifyLoadFailed(new HXErrorInfo(HXConstants.ERROR_NOT_ACTIVITY, "context is not activity"));
            return;
        }
        Logger.logDebug(HXConstants.TAG, HXConstants.PRICE_UNKNOWN + " loadInterstitialAd spaceId:" + positionId);
        SdkInitializer3.getInstance().init(adId);
        // The slot carries only the position id.
        LhAdSlot slot = new LhAdSlot.Builder().setPid(positionId).build();
        eventLoader = new InterstitialAdEventLoader((Activity) context, slot, new InterstitialAdLoadListener() {
            // Loading alone does not count as success. The adapter waits for onRenderSuccess, so
            // any stored ad has already rendered.
            @Override
            public void onLoadSuccess(InterstitialAd ad) {
                Logger.logDebug(HXConstants.TAG, HXConstants.PRICE_UNKNOWN + " onLoadSuccess");
            }

            @Override
            public void onRenderSuccess(InterstitialAd ad) {
                Logger.logDebug(HXConstants.TAG, HXConstants.PRICE_UNKNOWN + " onRenderSuccess");
                LingInterstitialAdapter.this.interstitialAd = ad;
                notifyLoadSucceed();
            }

            // A null AdError still produces a load failure, with a null code and message. A
            // numeric code such as 40001 becomes the string "40001".
            @Override
            public void onLoadFail(AdError adError) {
                String code = null;
                String message = null;
                if (adError != null) {
                    code = adError.getCode() + "";
                    message = adError.getMessage();
                }
                Logger.logDebug(HXConstants.TAG, HXConstants.PRICE_UNKNOWN + " onLoadFail code:" + code + ";message:" + message);
                notifyLoadFailed(new HXErrorInfo(code, message));
            }

            // This failure is forwarded as an expose failure, not a load failure. The int argument
            // is ignored.
            @Override
            public void onAdFail(InterstitialAd ad, AdError adError, int i) {
                String code = null;
                String message = null;
                if (adError != null) {
                    code = adError.getCode() + "";
                    message = adError.getMessage();
                }
                Logger.logDebug(HXConstants.TAG, HXConstants.PRICE_UNKNOWN + " onLoadFail code:" + code + ";message:" + message);
                notifyExposeFailed(new HXErrorInfo(code, message));
            }
        });
        eventLoader.loadAd();
    }

    /**
     * A null context here reports ERROR_CONTEXT_NULL, whereas the UBiX adapter uses
     * ERROR_CONTAINER_NULL. The listener is set before the Activity check, so it stays attached
     * even when ERROR_NOT_ACTIVITY is reported. Any exception from setup or showing becomes
     * ERROR_EXCEPTION with the exception's message.
     */
    @Override
    public void attach(Context containerView) {
        try {
            if (containerView == null) {
                notifyExposeFailed(new HXErrorInfo(HXConstants.ERROR_CONTEXT_NULL, "context is null"));
                return;
            }
            if (interstitialAd == null) {
                notifyExposeFailed(new HXErrorInfo(HXConstants.ERROR_AD_NULL, "ad is null"));
                return;
            }
            interstitialAd.setInteractionListener(new InteractionListener() {
                @Override
                public void onAdExposure() {
                    Logger.logDebug(HXConstants.TAG, HXConstants.PRICE_UNKNOWN + " onAdShow");
                    notifyExposed();
                }

                @Override
                public void onAdClicked() {
                    Logger.logDebug(HXConstants.TAG, HXConstants.PRICE_UNKNOWN + " onAdClicked");
                    notifyClicked();
                }

                @Override
                public void onAdClosed() {
                    Logger.logDebug(HXConstants.TAG, HXConstants.PRICE_UNKNOWN + " onAdDismiss");
                    notifyClosed();
                }
            });
            if (!(containerView instanceof Activity)) {
                notifyExposeFailed(new HXErrorInfo(HXConstants.ERROR_NOT_ACTIVITY, "context is not activity"));
                return;
            }
            interstitialAd.showAd(((Activity) containerView));
        } catch (Exception ex) {
            ex.printStackTrace();
            notifyExposeFailed(new HXErrorInfo(HXConstants.ERROR_EXCEPTION, ex.getMessage()));
        }
    }

    /**
     * Returns defaultEcpm when no ad is stored, bidding is off, or the ad has no data. Otherwise
     * the ecpm string is parsed as an int. A null or non-numeric string such as "12.5" leaves
     * price at 0, and that 0 is still passed to applyDiscount.
     */
    @Override
    public int getEcpm() {
        if (interstitialAd != null && status != HXConstants.BIDDING_NONE) {
            ResultBean bean = interstitialAd.getData();
            if (bean == null) {
                return defaultEcpm;
            }
            String priceStr = bean.getEcpm();
            int price = 0;
            try {
                price = Integer.parseInt(priceStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return applyDiscount(price);
        }
        return defaultEcpm;
    }

    /**
     * Checks only that a rendered ad is stored. It does not ask the Ling ad whether it can still
     * be shown.
     */
    @Override
    public boolean isValid2() {
        return interstitialAd != null;
    }

    /**
     * Skipped when bidding is off, and nothing is sent when the ad or the params are null. The raw
     * params go to SdkInitializer3, and any throwable is printed and swallowed.
     */
    @Override
    public void reportLoss(Map<String, Object> biddingParams) {
        if (status == HXConstants.BIDDING_NONE) {
            return;
        }
        try {
            if (interstitialAd != null && biddingParams != null) {
                SdkInitializer3.getInstance().notifyLossPrice(biddingParams, interstitialAd);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Mirrors reportLoss, but passes the params to SdkInitializer3.notifyWinPrice.
     */
    @Override
    public void reportWin(Map<String, Object> biddingParams) {
        if (status == HXConstants.BIDDING_NONE) {
            return;
        }
        try {
            if (interstitialAd != null && biddingParams != null) {
                SdkInitializer3.getInstance().notifyWinPrice(biddingParams, interstitialAd);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * An exception from destroy is printed and does not stop super.release from running.
     * interstitialAd is not cleared here.
     */
    @Override
    public void release() {
        try {
            if (eventLoader != null) {
                eventLoader.destroy();
            }
            eventLoader = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.release();
    }
}
