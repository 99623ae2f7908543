/*
 * Wraps a BeiZi fusion InterstitialAd as a BaseAdAdapter so the loader can load, price, show and
 * report bidding results for one interstitial. loadAd2 checks the context and that the SDK is
 * present, initializes BeiZi through BeiZiSdkInitializer, then creates the ad with a listener that
 * forwards shown, click, loaded, failed and closed events to the base notify methods. The
 * interstitialAd field is the shared state: every later method reads it and returns early, reports
 * failure or falls back when it is still null. release destroys the ad before the base release.
 */
package com.torrotra.sdk;

import android.app.Activity;
import android.content.Context;

import com.beizi.fusion.InterstitialAd;
import com.beizi.fusion.InterstitialAdListener;
import com.torrotra.sdk.ad.interstitial.inner.HXInterstitialAdapterListener;
import com.torrotra.sdk.model.HXErrorInfo;

import java.util.HashMap;
import java.util.Map;

public class BeiZiInterstitialAdapter extends BaseAdAdapter {

    /**
     * Assigned as soon as the load request is built, before any load callback arrives, so a
     * non-null value does not prove the ad finished loading.
     */
    public InterstitialAd interstitialAd;

    public BeiZiInterstitialAdapter(Context context, AdInfo3 adInfo3, HXInterstitialAdapterListener interstitialAdapterListener) {
        super(context, adInfo3, interstitialAdapterListener);
    }

    /**
     * Only checks that a request was created; it does not wait for onAdLoaded.
     */
    @Override
    public boolean isValid2() {
        if (interstitialAd == null) {
            return false;
        }
        return true;
    }

    @Override
    public void loadAd2() {
        if (context == null) {
            notifyLoadFailed(new HXErrorInfo(HXConstants.ERROR_CONTEXT_NULL, HXConstants.ERROR_CONTEXT_NULL));
            return;
        }
        // isAvailable only tests whether the com.beizi.fusion.BeiZis class exists, so a missing
        // SDK fails fast here instead of throwing when InterstitialAd is constructed.
        if (!BeiZiSdkInitializer.getInstance().isAvailable()) {
            notifyLoadFailed(new HXErrorInfo(HXConstants.ERROR_SDK_NOT_IMPORTED, "sdk is not import"));
            return;
        }
        Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_SKIP + " loadInterstitialAd spaceId:" + positionId);
        // init does nothing after its first call, so the adId passed by the first adapter to load
        // is the one BeiZi keeps for all later loads.
        BeiZiSdkInitializer.getInstance().init(adId);
        interstitialAd = new InterstitialAd(context, positionId, new InterstitialAdListener() {
            @Override
            public void onAdShown() {
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_SKIP + " onAdShown");
                notifyExposed();
            }

            @Override
            public void onAdClick() {
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_SKIP + " onAdClicked");
                notifyClicked();
            }

            @Override
            public void onAdLoaded() {
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_SKIP + " onAdLoadSucceed");
                notifyLoadSucceed();
            }

            @Override
            public void onAdFailed(int i) {
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_SKIP + " onAdLoadFailed code:" + i);
                notifyLoadFailed(new HXErrorInfo(String.valueOf(i), String.valueOf(i)));
            }

            @Override
            public void onAdClosed() {
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_SKIP + " onAdClosed");
                notifyClosed();
            }
        }, timeoutMs, 1);
        // Starts the request; the outcome arrives only through the listener above, as
        // notifyLoadSucceed or notifyLoadFailed.
        interstitialAd.loadAd();
    }

    /**
     * Outside bidding (status BIDDING_NONE) or before a request exists, the configured defaultEcpm
     * is returned; otherwise BeiZi's eCPM is passed through applyDiscount.
     */
    @Override
    public int getEcpm() {
        if (interstitialAd == null || status == HXConstants.BIDDING_NONE) {
            return defaultEcpm;
        }
        return applyDiscount(interstitialAd.getECPM());
    }

    @Override
    public void attach(Context container) {
        try {
            // Checks run in this order: null container, then non-Activity context, then missing
            // ad. showAd needs an Activity, and any exception it throws becomes an expose failure
            // carrying the exception message.
            if (container == null) {
                notifyExposeFailed(new HXErrorInfo(HXConstants.ERROR_CONTAINER_NULL, "container is null"));
                return;
            }
            if (!(container instanceof Activity)) {
                notifyExposeFailed(new HXErrorInfo(HXConstants.ERROR_NOT_ACTIVITY, "context is not Activity Context"));
                return;
            }
            if (interstitialAd == null) {
                notifyExposeFailed(new HXErrorInfo(HXConstants.ERROR_AD_NULL, "ad is null"));
                return;
            }
            interstitialAd.showAd((Activity) container);
        } catch (Exception e) {
            e.printStackTrace();
            notifyExposeFailed(new HXErrorInfo(HXConstants.ERROR_EXCEPTION, e.getMessage()));
        }
    }

    @Override
    public void reportWin(Map<String, Object> extras) {
        if (status == HXConstants.BIDDING_NONE || interstitialAd == null) {
            return;
        }
        try {
            Map info = new HashMap<>();
            // The win notice sends BeiZi's own raw eCPM, not the discounted value from getEcpm,
            // together with a fixed adnId of "9999".
            info.put("winPrice", String.valueOf(interstitialAd.getECPM()));
            info.put("adnId", "9999");
            interstitialAd.sendWinNotificationWithInfo(info);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reportLoss(Map<String, Object> extras) {
        if (status == HXConstants.BIDDING_NONE || interstitialAd == null) {
            return;
        }
        if (extras == null) {
            return;
        }
        try {
            Map info = new HashMap<>();
            // Loss reasons 1 and 2 are passed on as the same text, and any other integer is sent
            // as "999". A value that is not an Integer throws a ClassCastException, which the
            // catch below absorbs, so no loss notice is sent.
            if (extras.containsKey("lossReason")) {
                int reason = (Integer) extras.get("lossReason");
                switch (reason) {
                    case 2:
                        info.put("lossReason", "2");
                        break;
                    case 1:
                        info.put("lossReason", "1");
                        break;
                    default:
                        info.put("lossReason", "999");
                        break;
                }
            }
            if (extras.containsKey("winPrice")) {
                // winPrice must be an Integer and is sent as text; when the key is absent, only
                // the reason and adnId are sent.
                int winPrice = (Integer) extras.get("winPrice");
                info.put("winPrice", String.valueOf(winPrice));
            }
            info.put("adnId", "9999");
            interstitialAd.sendLossNotificationWithInfo(info);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void release() {
        // The ad is destroyed before super.release so BeiZi's resources are freed while this
        // adapter still holds the reference.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.release();
    }

}
