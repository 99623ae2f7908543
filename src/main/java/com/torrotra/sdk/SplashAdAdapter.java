/*
 * Loads and shows a splash ad through PtgAdSdk for the BaseAdAdapter bidding flow, turning SDK
 * callbacks into the base class's notify methods. loadAd2 fails fast when the context is missing
 * or the SDK is unavailable. Otherwise, on a background thread, it initializes AdSdkManager and
 * then requests the ad. A loaded ad is stored in splashAd, which isValid2, getEcpm, win and loss
 * reports and showAd all read. showAd attaches the interaction listener before showing, and
 * release destroys the ad before delegating to the base release.
 */
package com.torrotra.sdk;

import android.content.Context;
import android.view.ViewGroup;

import com.torrotra.sdk.ad.splash.inner.HXSplashAdapterListener;
import com.torrotra.sdk.model.HXErrorInfo;
import com.ptg.adsdk.lib.PtgAdSdk;
import com.ptg.adsdk.lib.interf.PtgAd;
import com.ptg.adsdk.lib.interf.PtgSplashAd;
import com.ptg.adsdk.lib.model.AdError;
import com.ptg.adsdk.lib.model.AdSlot;
import com.ptg.adsdk.lib.provider.PtgAdNative;

import java.util.Map;

/**
 * 开屏广告适配器
 */
public class SplashAdAdapter extends BaseAdAdapter {

    /**
     * Null until onSplashAdLoad delivers a non-null ad, and cleared again by release.
     */
    public PtgSplashAd splashAd;

    public SplashAdAdapter(Context context, AdInfo3 adInfo, HXSplashAdapterListener adapterListener) {
        super(context, adInfo, adapterListener);
    }

    @Override
    public boolean isValid2() {
        return splashAd != null;
    }

    @Override
    public void loadAd2() {
        // These checks report failure on the calling thread; only the SDK work is moved to the
        // background.
        if (context == null) {
            String error = HXConstants.ERROR_CONTEXT_NULL;
            notifyLoadFailed(new HXErrorInfo(error, error));
            return;
        }
        if (!AdSdkManager.getInstance().isSdkAvailable()) {
            notifyLoadFailed(new HXErrorInfo(HXConstants.ERROR_SDK_NOT_IMPORTED, "sdk is not import"));
            return;
        }
        ThreadUtil.runInBackground(new Runnable() {
            @Override
            public void run() {
                // Runs before the request on the same thread, so the request always starts after
                // init returns.
                AdSdkManager.getInstance().init(adId, slotName);
                requestSplashAd();
            }
        });
    }

    /**
     * 请求开屏ad
     */
    public final void requestSplashAd() {
        Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_CLOSE + " loadSplashAd spaceId:" + positionId);
        // width and height are in pixels and are converted to dp for the accepted express size.
        AdSlot adSlot = new AdSlot.Builder().setPtgSlotId(positionId)
                .setExpressViewAcceptedDpSize(DisplayUtils.pxToDp(context, width)
                        , DisplayUtils.pxToDp(context, height)).build();
        PtgAdSdk.get().loadSplashAd(context.getApplicationContext(), adSlot, new PtgAdNative.SplashAdListener() {
            @Override
            public void onError(AdError adError) {
                // A null AdError yields a null code and message in the reported error.
                String code = null, message = null;
                if (adError != null) {
                    code = adError.getErrorCode() + "";
                    message = adError.getMessage();
                }
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_CLOSE + " onAdLoadFailed code:" + code + ";message:" + message);
                notifyLoadFailed(new HXErrorInfo(code, message));
            }

            @Override
            public void onSplashAdLoad(PtgSplashAd splashAd) {
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_CLOSE + " onSplashAdLoad");
                // A null ad returns without notifying either success or failure.
                if (splashAd == null) {
                    return;
                }
                SplashAdAdapter.this.splashAd = splashAd;
                notifyLoadSucceed();
            }

            @Override
            public void onTimeout() {
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_CLOSE + " onTimeout");
                // A timeout is reported as a load failure with the timeout code, like any other
                // error.
                notifyLoadFailed(new HXErrorInfo(HXConstants.ERROR_TIMEOUT, "load timeout"));
            }
        });
    }

    @Override
    public int getEcpm() {
        PtgAd splashAd = this.splashAd;
        // With no ad, or when the status is BIDDING_NONE, the configured defaultEcpm is used.
        // Otherwise the SDK value is truncated to int before the discount, e.g. 123.9 becomes 123.
        // An exception leaves 0, which still goes through applyDiscount.
        if (splashAd == null || status == HXConstants.BIDDING_NONE) {
            return defaultEcpm;
        }
        int ecpm = 0;
        try {
            ecpm = (int) splashAd.getEcpm();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return applyDiscount(ecpm);
    }

    @Override
    public void reportWin(Map<String, Object> data) {
        // Not bidding means no win report is sent.
        if (status == HXConstants.BIDDING_NONE) {
            return;
        }
        AdSdkManager.getInstance().reportWin(splashAd, data);
    }

    @Override
    public void reportLoss(Map<String, Object> data) {
        // Loss reports are skipped the same way when not bidding.
        if (status == HXConstants.BIDDING_NONE) {
            return;
        }
        AdSdkManager.getInstance().reportLoss(splashAd, data);
    }

    @Override
    public void showAd(ViewGroup container) {
        try {
            // The checks run in order container, ad, context, so only the first missing one is
            // reported.
            if (container == null) {
                notifyExposeFailed(new HXErrorInfo(HXConstants.ERROR_CONTAINER_NULL, "container is null"));
                return;
            }
            if (splashAd == null) {
                notifyExposeFailed(new HXErrorInfo(HXConstants.ERROR_AD_NULL, "ad is null"));
                return;
            }
            if (context == null) {
                String error = HXConstants.ERROR_CONTEXT_NULL;
                notifyExposeFailed(new HXErrorInfo(error, error));
                return;
            }
            // The listener is set before showAd so that callbacks fired during the show call reach
            // it.
            this.splashAd.setSplashInteractionListener(new PtgSplashAd.AdInteractionListener() {

                @Override
                public void onAdClicked() {
                    Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_CLOSE + " onAdClicked");
                    notifyClicked();
                }

                @Override
                public void onAdShow() {
                    Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_CLOSE + " onAdShow");
                    notifyExposed();
                }

                @Override
                public void onAdTimeOver() {
                    Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_CLOSE + " onAdTimeOver");
                    // Running out the timer counts as a close, while the user skipping goes
                    // through notifySkipped instead.
                    notifyClosed();
                }

                @Override
                public void onAdSkip() {
                    Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_CLOSE + " onAdSkip");
                    notifySkipped();
                }

                // Exposure is reported from onAdShow, so render success needs no action here.
                @Override
                public void onRenderSuccess() {

                }

                @Override
                public void onRenderError(AdError adError) {
                    String code = null, message = null;
                    if (adError != null) {
                        code = adError.getErrorCode() + "";
                        message = adError.getMessage();
                    }
                    Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_CLOSE + " onRenderError code:" + code + ";message:" + message);
                    // A render error after showAd is reported as an expose failure, not a load
                    // failure.
                    notifyExposeFailed(new HXErrorInfo(code, message));
                }
            });
            this.splashAd.showAd(container);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception from listener setup or showAd becomes an expose failure that carries
            // the exception's message.
            notifyExposeFailed(new HXErrorInfo(HXConstants.ERROR_EXCEPTION, e.getMessage()));
        }
    }

    @Override
    public void release() {
        try {
            if (splashAd != null) {
                splashAd.destroy();
            }
            // Cleared after destroy so isValid2 reports false. If destroy throws, the catch still
            // lets super.release run.
            splashAd = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.release();
    }

}
