/*
 * Wraps one interstitial ad from the PtgAdSdk library behind the BaseAdAdapter contract. loadAd2
 * checks the context and whether the SDK is present. It then initialises the SDK on a background
 * thread and calls loadInterstitialAd, which stores the returned ad in interactionAd and reports
 * success or failure through the inherited notify methods. attach later registers interaction
 * callbacks on that stored ad and shows it in an Activity. getEcpm, reportWin and reportLoss use
 * bidding data only when status is not BIDDING_NONE, and release destroys the ad and clears the
 * field, after which isValid2 returns false.
 */
package com.torrotra.sdk;

import android.app.Activity;
import android.content.Context;

import com.torrotra.sdk.ad.interstitial.inner.HXInterstitialAdapterListener;
import com.torrotra.sdk.model.HXErrorInfo;
import com.ptg.adsdk.lib.PtgAdSdk;
import com.ptg.adsdk.lib.interf.PtgInteractionAd;
import com.ptg.adsdk.lib.model.AdError;
import com.ptg.adsdk.lib.model.AdSlot;
import com.ptg.adsdk.lib.provider.PtgAdNative;

import java.util.Map;

public class InteractionAdapter extends BaseAdAdapter {

    /**
     * Holds the loaded ad. It is null until onInteractionAdLoad delivers a non-null ad and again
     * after release, and both isValid2 and attach depend on it.
     */
    public PtgInteractionAd interactionAd;

    public InteractionAdapter(Context context, AdInfo3 adInfo, HXInterstitialAdapterListener listener) {
        super(context, adInfo, listener);
    }

    @Override
    public int getEcpm() {
        // Outside bidding, or before an ad has loaded, the configured defaultEcpm is returned
        // instead of the ad's own price.
        if (interactionAd != null && status != HXConstants.BIDDING_NONE) {
            int ecpm = 0;
            try {
                // The SDK value is narrowed to int by the cast; if the call throws, ecpm stays 0
                // and that 0 is what goes through applyDiscount.
                ecpm = (int) interactionAd.getEcpm();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return applyDiscount(ecpm);
        }
        return defaultEcpm;
    }

    @Override
    public boolean isValid2() {
        return interactionAd != null;
    }

    @Override
    public void loadAd2() {
        if (context == null) {
            notifyLoadFailed(new HXErrorInfo(HXConstants.ERROR_CONTEXT_NULL, HXConstants.ERROR_CONTEXT_NULL));
            return;
        }
        // These checks run on the calling thread, so a missing context or SDK fails at once
        // without starting any background work.
        if (!AdSdkManager.getInstance().isSdkAvailable()) {
            notifyLoadFailed(new HXErrorInfo(HXConstants.ERROR_SDK_NOT_IMPORTED, "sdk is not import"));
            return;
        }
        // 初始化sdk并加载广告
        ThreadUtil.runInBackground(new Runnable() {
            @Override
            public void run() {
                // 初始化sdk
                AdSdkManager.getInstance().init(adId, slotName);

                // 加载插屏
                loadInterstitialAd();
            }
        });
    }

    public final void loadInterstitialAd() {
        Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_CLOSE + " loadInterstitialAd spaceId:" + positionId);

        AdSlot adSlot = new AdSlot.Builder()
                .setPtgSlotId(positionId)
                .build();
        // The request uses the application context rather than the caller's; context must be
        // non-null here, which loadAd2 checks before this method runs.
        PtgAdSdk.get().loadInteractionExpressAd(context.getApplicationContext(), adSlot, new PtgAdNative.InteractionExpressAdListener() {
            @Override
            public void onInteractionAdLoad(PtgInteractionAd interstitialAd) {
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_CLOSE + " onInteractionAdLoad");
                // A null ad returns without notifying either success or failure.
                if (interstitialAd == null) return;

                interactionAd = interstitialAd;
                notifyLoadSucceed();
            }

            @Override
            public void onError(AdError adError) {
                String code = null;
                String message = null;
                if (adError != null) {
                    // Concatenating with "" turns the numeric code into a String, e.g. code 40001
                    // becomes "40001"; with a null adError both code and message stay null.
                    code = "" + adError.getErrorCode();
                    message = adError.getMessage();
                }
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_CLOSE + " onError code:" + code + ";message:" + message);

                notifyLoadFailed(new HXErrorInfo(code, message));
            }
        });
    }

    @Override
    public void reportLoss(Map<String, Object> param) {
        // With status BIDDING_NONE no loss is reported; otherwise interactionAd and param are
        // handed to AdSdkManager as they are.
        if (status == HXConstants.BIDDING_NONE) return;
        AdSdkManager.getInstance().reportLoss(interactionAd, param);
    }

    @Override
    public void attach(Context context) {
        try {
            if (context == null) {
                notifyExposeFailed(new HXErrorInfo(HXConstants.ERROR_CONTEXT_NULL, "context is null"));
                return;
            }
            if (interactionAd == null) {
                notifyExposeFailed(new HXErrorInfo(HXConstants.ERROR_AD_NULL, "ad is null"));
                return;
            }

            // The listener is registered before showInteractionAd so that onAdShow and later
            // events reach the notify methods.
            interactionAd.setAdInteractionListener(new PtgInteractionAd.AdInteractionListener() {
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
                public void onAdDismiss() {
                    Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_CLOSE + " onAdDismiss");
                    notifyClosed();
                }

                @Override
                public void onRenderError(AdError adError) {
                    String code = null;
                    String message = null;
                    if (adError != null) {
                        code = String.valueOf(adError.getErrorCode());
                        message = adError.getMessage();
                    }
                    Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_CLOSE + " onRenderError code:" + code + ";message:" + message);
                    notifyExposeFailed(new HXErrorInfo(code, message));
                }
            });

            // Showing needs an Activity; any other context reports ERROR_NOT_ACTIVITY and the ad
            // is not shown.
            if (context instanceof Activity) {
                interactionAd.showInteractionAd((Activity) context);
            } else {
                notifyExposeFailed(new HXErrorInfo(HXConstants.ERROR_NOT_ACTIVITY, "context is not activity"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception during setup or showing is reported as ERROR_EXCEPTION with its
            // message, which can itself be null.
            notifyExposeFailed(new HXErrorInfo(HXConstants.ERROR_EXCEPTION, e.getMessage()));
        }
    }

    @Override
    public void reportWin(Map<String, Object> param) {
        // As in reportLoss, a win is forwarded to AdSdkManager only when status is not
        // BIDDING_NONE.
        if (status == HXConstants.BIDDING_NONE) return;
        AdSdkManager.getInstance().reportWin(interactionAd, param);
    }

    @Override
    public void release() {
        try {
            if (interactionAd != null) {
                interactionAd.destroy();
            }
            // Clearing the field after destroy makes isValid2 false and makes attach report
            // ERROR_AD_NULL instead of showing a destroyed ad.
            interactionAd = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Base cleanup still runs when destroy throws, because that exception is caught above.
        super.release();
    }
}
