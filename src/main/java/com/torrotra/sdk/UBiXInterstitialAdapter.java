/*
 * Adapts the UBiX interstitial ad to BaseAdAdapter. loadAd2 checks the context and that the
 * library is present, launches the UBiX SDK once through SdkInitHelper, then creates an
 * interstitial manager and loads an ad into it. The manager's listener turns each UBiX callback
 * into the matching notify call. attach shows the loaded ad, getEcpm and the win and loss reports
 * use the manager's price only while bidding is active, and release destroys the manager. Every
 * step after loading reads the manager that loadAd2 created.
 */
package com.torrotra.sdk;

import android.content.Context;

import com.torrotra.sdk.ad.interstitial.inner.HXInterstitialAdapterListener;
import com.torrotra.sdk.model.HXErrorInfo;
import com.ubix.ssp.open.AdError;
import com.ubix.ssp.open.UBiXAdLossInfo;
import com.ubix.ssp.open.interstitial.UBiXInterstitialAdListener;
import com.ubix.ssp.open.interstitial.UBiXInterstitialManager;
import com.ubix.ssp.open.manager.UBiXAdManager;

import java.util.Map;

public class UBiXInterstitialAdapter extends BaseAdAdapter {
    /**
     * Set by loadAd2 and read by every later method. Each reader checks it for null first.
     */
    public UBiXInterstitialManager interstitialManager;

    public UBiXInterstitialAdapter(Context context, AdInfo3 adInfo, HXInterstitialAdapterListener listener) {
        super(context, adInfo, listener);
    }

    /**
     * Unlike the Ling adapter, this accepts any context, not only an Activity.
     */
    @Override
    public void loadAd2() {
        if (context == null) {
            notifyLoadFailed(new HXErrorInfo(HXConstants.ERROR_CONTEXT_NULL, HXConstants.ERROR_CONTEXT_NULL));
            return;
        }
        if (!SdkInitHelper.getInstance().isSdkAvailable()) {
            notifyLoadFailed(new HXErrorInfo(HXConstants.ERROR_SDK_NOT_IMPORTED, "sdk is not import"));
            return;
        }
        Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_CLICK + " loadInterstitialAd spaceId:" + positionId);
        // Launches at most once per process; on later loads this call returns at once.
        SdkInitHelper.getInstance().launchSdk(adId);
        interstitialManager = UBiXAdManager.createInterstitialAd();
        // Success is reported as soon as UBiX reports the load, with no separate render step.
        interstitialManager.loadInterstitialAd(context, positionId, new UBiXInterstitialAdListener() {
            @Override
            public void onAdLoadSucceed() {
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_CLICK + " onAdLoadSucceed");
                notifyLoadSucceed();
            }

            @Override
            public void onAdLoadFailed(AdError adError) {
                // A null AdError still produces a failure, with a null code and message. Otherwise
                // the numeric code becomes a string, so 40001 becomes "40001".
                String code = null;
                String message = null;
                if (adError != null) {
                    code = adError.getErrorCode() + "";
                    message = adError.getErrorMessage();
                }
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_CLICK + " onAdLoadFailed code:" + code + ";message:" + message);
                notifyLoadFailed(new HXErrorInfo(code, message));
            }

            @Override
            public void onAdExposed() {
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_CLICK + " onAdExposed");
                notifyExposed();
            }

            @Override
            public void onAdExposeFailed(AdError adError) {
                String code = null;
                String message = null;
                if (adError != null) {
                    code = adError.getErrorCode() + "";
                    message = adError.getErrorMessage();
                }
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_CLICK + " onAdExposeFailed code:" + code + ";message:" + message);
                notifyExposeFailed(new HXErrorInfo(code, message));
            }

            @Override
            public void onAdClicked() {
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_CLICK + " onAdClicked");
                notifyClicked();
            }

            @Override
            public void onAdClosed() {
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_CLICK + " onAdClosed");
                notifyClosed();
            }
        });
        if (interstitialManager != null) {
            interstitialManager.loadAd();
        }
    }

    /**
     * Checks run in this order: null container, missing manager, then isValid. Each reports its
     * own code: ERROR_CONTAINER_NULL, ERROR_AD_NULL or ERROR_AD_INVALID. An exception from showing
     * becomes ERROR_EXCEPTION with the exception's message.
     */
    @Override
    public void attach(Context containerView) {
        try {
            if (containerView == null) {
                notifyExposeFailed(new HXErrorInfo(HXConstants.ERROR_CONTAINER_NULL, "container is null"));
                return;
            }
            if (interstitialManager == null) {
                notifyExposeFailed(new HXErrorInfo(HXConstants.ERROR_AD_NULL, "ad is null"));
                return;
            }
            if (!interstitialManager.isValid()) {
                notifyExposeFailed(new HXErrorInfo(HXConstants.ERROR_AD_INVALID, "ad is not valid"));
                return;
            }
            interstitialManager.showAd(containerView);
        } catch (Exception ex) {
            ex.printStackTrace();
            notifyExposeFailed(new HXErrorInfo(HXConstants.ERROR_EXCEPTION, ex.getMessage()));
        }
    }

    /**
     * Returns defaultEcpm unless a manager exists and status is not BIDDING_NONE. The long price
     * is cast to int before the discount, and the cast keeps only the low 32 bits, so a price of
     * 2^32 + 5 becomes 5.
     */
    @Override
    public int getEcpm() {
        if (interstitialManager != null && status != HXConstants.BIDDING_NONE) {
            long ecpmLong = interstitialManager.getPrice();
            return applyDiscount((int) ecpmLong);
        }
        return defaultEcpm;
    }

    /**
     * Requires both a loaded manager and UBiX's own isValid, which is stricter than the Ling
     * adapter's plain null check.
     */
    @Override
    public boolean isValid2() {
        return interstitialManager != null && interstitialManager.isValid();
    }

    /**
     * Skipped when bidding is off or nothing was loaded. If lossReason or winPrice is present, it
     * must be an Integer. A null value or any other type throws, the catch below swallows the
     * error, and no loss notice is sent.
     */
    @Override
    public void reportLoss(Map<String, Object> biddingParams) {
        if (status == HXConstants.BIDDING_NONE || interstitialManager == null) {
            return;
        }
        try {
            if (biddingParams != null) {
                UBiXAdLossInfo lossInfo = new UBiXAdLossInfo();
                // Maps the internal loss reason to the UBiX loss reason code
                if (biddingParams.containsKey("lossReason")) {
                    int lossReason = (Integer) biddingParams.get("lossReason");
                    // For example, lossReason 2 gives "101", 1 gives "104", and 0 or 5 gives
                    // "106". When the key is absent, lossReason is left unset.
                    switch (lossReason) {
                        case 1:
                            lossInfo.lossReason = "104";
                            break;
                        case 2:
                            lossInfo.lossReason = "101";
                            break;
                        default:
                            lossInfo.lossReason = "106";
                    }
                }
                if (biddingParams.containsKey("winPrice")) {
                    int winPrice = (Integer) biddingParams.get("winPrice");
                    lossInfo.winPrice = winPrice;
                }
                // winPlatform is always "other", whatever the params contain.
                lossInfo.winPlatform = "other";
                interstitialManager.lossNotice(lossInfo);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Reports the manager's own price as the winning price and ignores biddingParams. Unlike
     * reportLoss, a null map does not stop the notice.
     */
    @Override
    public void reportWin(Map<String, Object> biddingParams) {
        if (status == HXConstants.BIDDING_NONE) {
            return;
        }
        try {
            if (interstitialManager != null) {
                interstitialManager.winNotice(interstitialManager.getPrice());
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Destroys the manager before the base class releases its own state. The field keeps its
     * reference.
     */
    @Override
    public void release() {
        if (interstitialManager != null) {
            interstitialManager.destroy();
        }
        super.release();
    }
}
