/*
 * Loads one splash ad through SplashAdEventLoader and shows it inside a fresh HXContainer. loadAd2
 * checks the context and that the SDK is imported, then initialises the SDK with adId. It then
 * starts a load of one ad, sized width by height, for positionId, with timeoutMs as the timeout.
 * Success is reported only when rendering finishes, which is also when splashAd is set. From then
 * on that field decides validity, eCPM, the bidding reports, and whether a later failure counts as
 * a load failure or a show failure. release destroys the loader before clearing the inherited
 * state.
 */
package com.torrotra.sdk;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torrotra.sdk.ad.splash.inner.HXSplashAdapterListener;
import com.torrotra.sdk.ling.core.ad.LhAdSlot;
import com.torrotra.sdk.ling.core.ad.splash.ISplashAd;
import com.torrotra.sdk.ling.core.ad.splash.SplashAdEventLoader;
import com.torrotra.sdk.ling.core.ad.splash.SplashAdLoadListener;
import com.torrotra.sdk.ling.core.ad.splash.SplashInteractionListener;
import com.torrotra.sdk.ling.core.utils.AdError;
import com.torrotra.sdk.ling.core.utils.ResultBean;
import com.torrotra.sdk.model.HXErrorInfo;
import com.torrotra.sdk.widget.HXContainer;

import java.util.Map;

public class SplashAdAdapter2 extends BaseAdAdapter {
    /**
     * Null until onRenderSuccess, and stays null if the load fails or only onLoadSuccess arrives.
     */
    public ISplashAd splashAd;
    /**
     * Wrapper made by showAd; the showAd parameter shadows this name, hence the this prefix there.
     */
    public HXContainer container;
    /**
     * Kept so release can destroy it; each loadAd2 call replaces it.
     */
    public SplashAdEventLoader eventLoader;

    public SplashAdAdapter2(Context context, AdInfo3 adSlot, HXSplashAdapterListener
            mSplashAdapterListener) {
        super(context, adSlot, mSplashAdapterListener);
    }

    @Override
    public boolean isValid2() {
        if (splashAd == null) {
            return false;
        }
        // Once rendered, validity is whatever the ad's own isAdValid reports.
        return splashAd.isAdValid();
    }

    @Override
    public void loadAd2() {
        // Catches a call after release, which nulls the context; the error uses the same constant
        // as both code and message.
        if (context == null) {
            notifyLoadFailed(new HXErrorInfo(HXConstants.ERROR_CONTEXT_NULL,
                    HXConstants.ERROR_CONTEXT_NULL));
            return;
        }
        if (!SdkInitializer3.getInstance().isSdkImported()) {
            notifyLoadFailed(new HXErrorInfo(HXConstants.ERROR_SDK_NOT_IMPORTED,
                    "sdk is not import"));
            return;
        }
        Logger.logDebug(HXConstants.TAG, HXConstants.PRICE_UNKNOWN +
                " loadSplashAd spaceId:" + positionId);
        // SDK initialisation runs on every load, before the slot and loader are built.
        SdkInitializer3.getInstance().init(adId);
        // The request asks for one ad, whatever the inherited fetchCount holds.
        LhAdSlot lhAdSlot = new LhAdSlot.Builder()
                .setPid(positionId)
                .setFetchCount(1)
                .setWidth(width)
                .setHeight(height)
                .build();
        eventLoader = new SplashAdEventLoader(context, lhAdSlot, new SplashAdLoadListener() {
            @Override
            public void onLoadSuccess(ISplashAd ad) {
                // Only logged here: splashAd stays null, so an onAdFail at this point is still
                // treated as a load failure.
                Logger.logDebug(HXConstants.TAG, HXConstants.PRICE_UNKNOWN +
                        " onLoadSuccess");
            }

            @Override
            public void onRenderSuccess(ISplashAd ad) {
                Logger.logDebug(HXConstants.TAG, HXConstants.PRICE_UNKNOWN +
                        " onRenderSuccess");
                // Stored before notifying, so the listener can already call isValid2 and getEcpm
                // from inside the callback.
                splashAd = ad;
                notifyLoadSucceed();
            }

            @Override
            public void onLoadFail(AdError adError) {
                // A null adError gives an HXErrorInfo with a null code and message. Otherwise the
                // code becomes a string by concatenation, so code 5 gives "5".
                String errorCode = null;
                String errorMsg = null;
                if (adError != null) {
                    errorCode = "" + adError.getCode();
                    errorMsg = adError.getMessage();
                }
                Logger.logDebug(HXConstants.TAG, HXConstants.PRICE_UNKNOWN +
                        " onLoadFail code:" + errorCode + ";message:" +
                        errorMsg);
                notifyLoadFailed(new HXErrorInfo(errorCode, errorMsg));
            }

            // Before onRenderSuccess nothing has been reported, so this ends the load. After it the
            // ad was already reported loaded, so this is a show failure, as LingInterstitialAdapter
            // and LingRewardVideoAdapter treat onAdFail.
            @Override
            public void onAdFail(ISplashAd ad, AdError adError, int stageCode) {
                String errorCode = null;
                String errorMsg = null;
                if (adError != null) {
                    errorCode = "" + adError.getCode();
                    errorMsg = adError.getMessage();
                }
                Logger.logDebug(HXConstants.TAG, HXConstants.PRICE_UNKNOWN +
                        " onAdFail stage:" + stageCode + ";code:" + errorCode + ";message:" +
                        errorMsg);
                HXErrorInfo errorInfo = new HXErrorInfo(errorCode, errorMsg);
                if (splashAd == null) {
                    notifyLoadFailed(errorInfo);
                } else {
                    notifyExposeFailed(errorInfo);
                }
            }
        }, timeoutMs);
        eventLoader.loadAd();
    }

    @Override
    public void reportWin(Map<String, Object> map) {
        // Non-bidding sources send no price report. An unrendered ad or a null map is also
        // skipped, and any Throwable from the SDK is printed instead of thrown.
        if (status == HXConstants.BIDDING_NONE) {
            return;
        }
        try {
            if (splashAd != null && map != null) {
                SdkInitializer3.getInstance().notifyWinPrice(map, splashAd);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reportLoss(Map<String, Object> map) {
        // Uses the same guards as reportWin but sends the loss price.
        if (status == HXConstants.BIDDING_NONE) {
            return;
        }
        try {
            if (splashAd != null && map != null) {
                SdkInitializer3.getInstance().notifyLossPrice(map, splashAd);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getEcpm() {
        // defaultEcpm is returned when there is no ad, the source is not bidding, or the ad has no
        // result data.
        if (splashAd == null) {
            return defaultEcpm;
        }
        if (status == HXConstants.BIDDING_NONE) {
            return defaultEcpm;
        }
        int ecpm = 0;
        ResultBean resultBean = splashAd.getData();
        if (resultBean == null) {
            return defaultEcpm;
        }
        String tEcpm = resultBean.getEcpm();
        try {
            // A missing or non-numeric value leaves ecpm at 0, and applyDiscount returns 0
            // unchanged, so such an ad reports 0 rather than defaultEcpm.
            ecpm = Integer.parseInt(tEcpm);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // For example, an ecpm of "500" with discountRate 10 gives 500 * 90 / 100 = 450.
        ecpm = applyDiscount(ecpm);
        return ecpm;
    }

    @Override
    public void showAd(ViewGroup container) {
        try {
            // Checks run in this order; each one fails with its own error and shows nothing.
            if (container == null) {
                notifyExposeFailed(new HXErrorInfo(HXConstants.ERROR_CONTAINER_NULL,
                        "container is null"));
                return;
            }
            if (splashAd == null) {
                notifyExposeFailed(new HXErrorInfo(HXConstants.ERROR_AD_NULL, "ad is null"));
                return;
            }
            if (!splashAd.isAdValid()) {
                notifyExposeFailed(new HXErrorInfo(HXConstants.ERROR_AD_INVALID, "ad is not valid"));
                return;
            }
            // The listener is attached before the context check, so a null context below still
            // leaves it set on the ad.
            splashAd.setInteractionListener(new SplashInteractionListener() {
                @Override
                public void onAdExposure() {
                    Logger.logDebug(HXConstants.TAG, HXConstants.PRICE_UNKNOWN +
                            " onAdExposure");
                    notifyExposed();
                }

                @Override
                public void onSkip() {
                    Logger.logDebug(HXConstants.TAG, HXConstants.PRICE_UNKNOWN +
                            " onSkip");
                }

                @Override
                public void onTick(long tick) {

                }

                @Override
                public void onTimeOver() {
                    Logger.logDebug(HXConstants.TAG, HXConstants.PRICE_UNKNOWN +
                            " onTimeOver");
                }

                @Override
                public void onAdClicked() {
                    Logger.logDebug(HXConstants.TAG, HXConstants.PRICE_UNKNOWN +
                            " onAdClicked");
                    notifyClicked();
                }

                @Override
                public void onAdClosed() {
                    Logger.logDebug(HXConstants.TAG, HXConstants.PRICE_UNKNOWN +
                            " onAdClosed");
                    notifyClosed();
                }
            });
            if (context == null) {
                notifyExposeFailed(new HXErrorInfo(HXConstants.ERROR_CONTEXT_NULL,
                        HXConstants.ERROR_CONTEXT_NULL));
                return;
            }
            // A new wrapper sized width by height is made on each call. The ad is shown into it
            // before the wrapper is added to the caller's container.
            this.container = new HXContainer(context);
            ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
            this.container.setLayoutParams(layoutParams);
            splashAd.showAd(this.container);
            container.addView(this.container);
        } catch (Throwable e) {
            e.printStackTrace();
            notifyExposeFailed(new HXErrorInfo(HXConstants.ERROR_EXCEPTION,
                    e.getMessage()));
        }
    }

    @Override
    public void release() {
        // The loader is destroyed before super clears the listener, and any load callback arriving
        // later finds a null listener and is dropped.
        if (eventLoader != null) {
            eventLoader.destroy();
        }
        eventLoader = null;
        super.release();
    }
}
