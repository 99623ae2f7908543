/*
 * Loads and shows interstitial ads through the SAAllianceAd SDK on top of BaseAdAdapter. loadAd2
 * checks the context and SDK availability and initialises the SDK through AllianceSdkInitializer,
 * and on success it calls loadInterstitialAd. That method creates allianceAd from the context
 * Activity and stores interstitialAd when the load callback arrives. Pricing and bid reporting
 * parse interstitialAd's eCPM string, attach registers event forwarding and shows the ad, and
 * release destroys the ad and clears both fields. Both the load and the show path reject a context
 * that is not an Activity.
 */
package com.torrotra.sdk;

import android.app.Activity;
import android.content.Context;

import com.torrotra.sdk.ad.interstitial.inner.HXInterstitialAdapterListener;
import com.torrotra.sdk.ling.yt.api.SAAllianceAd;
import com.torrotra.sdk.ling.yt.api.SAAllianceAdParams;
import com.torrotra.sdk.ling.yt.api.SAAllianceAdSdk;
import com.torrotra.sdk.ling.yt.api.interstitial.SAInterstitialAd;
import com.torrotra.sdk.ling.yt.api.interstitial.SAInterstitialAdInteractionListener;
import com.torrotra.sdk.ling.yt.api.interstitial.SAInterstitialAdLoadListener;
import com.torrotra.sdk.model.HXErrorInfo;

import java.util.Map;

public class InterstitialAdapter2 extends BaseAdAdapter {

    /**
     * Created in loadInterstitialAd before the load result arrives; isValid2 tests only this
     * field.
     */
    public SAAllianceAd allianceAd;
    /**
     * Set only by the load callback; getEcpm, reportWin and attach all need it.
     */
    public SAInterstitialAd interstitialAd;

    public InterstitialAdapter2(Context context, AdInfo3 adInfo, HXInterstitialAdapterListener listener) {
        super(context, adInfo, listener);
    }

    @Override
    public void loadAd2() {
        if (context == null) {
            notifyLoadFailed(new HXErrorInfo(HXConstants.ERROR_CONTEXT_NULL, HXConstants.ERROR_CONTEXT_NULL));
            return;
        }
        if (!AllianceSdkInitializer.getInstance().isSdkAvailable()) {
            notifyLoadFailed(new HXErrorInfo(HXConstants.ERROR_SDK_NOT_IMPORTED, "sdk is not import"));
            return;
        }
        Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_REWARD + " loadInterstitialAd spaceId:" + positionId);

        AllianceSdkInitializer.getInstance().init(adId, new InitCallback() {
            @Override
            public void onSuccess() {
                loadInterstitialAd();
            }

            @Override
            public void onError(int code, String msg) {
                // The init error's code and message are not forwarded; the failure is reported as
                // ERROR_TIMEOUT with a fixed message.
                notifyLoadFailed(new HXErrorInfo(HXConstants.ERROR_TIMEOUT, "sdk init fail"));
            }
        });
    }

    @Override
    public boolean isValid2() {
        return allianceAd != null;
    }

    @Override
    public int getEcpm() {
        if (interstitialAd == null || status == HXConstants.BIDDING_NONE) {
            return defaultEcpm;
        }
        // If the eCPM string is not an integer, for example "12.5", parsing throws, price stays 0,
        // and 0 goes through applyDiscount.
        int price = 0;
        try {
            price = Integer.parseInt(interstitialAd.getECPM());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return applyDiscount(price);
    }

    @Override
    public void reportWin(Map<String, Object> info) {
        if (status == HXConstants.BIDDING_NONE || allianceAd == null || interstitialAd == null) {
            return;
        }

        try {
            int price = Integer.parseInt(interstitialAd.getECPM());
            // Reports one less than the ad's eCPM, so 300 becomes 299; a parse failure is caught
            // and nothing is reported.
            AllianceSdkInitializer.getInstance().reportBiddingWin(allianceAd, price - 1, info);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reportLoss(Map<String, Object> info) {
        if (status == HXConstants.BIDDING_NONE) {
            return;
        }

        // Only the bidding status is checked here, and allianceAd and info go to the initializer
        // as they are.
        AllianceSdkInitializer.getInstance().reportBiddingLoss(allianceAd, info);
    }

    @Override
    public void attach(Context container) {
        try {
            // Each failed precondition reports an expose failure and returns without showing.
            if (container == null) {
                notifyExposeFailed(new HXErrorInfo(HXConstants.ERROR_CONTAINER_NULL, "container is null"));
                return;
            }

            if (allianceAd == null || interstitialAd == null) {
                notifyExposeFailed(new HXErrorInfo(HXConstants.ERROR_AD_NULL, "ad is null"));
                return;
            }

            if (!(context instanceof Activity)) {
                notifyExposeFailed(new HXErrorInfo(HXConstants.ERROR_NOT_ACTIVITY, HXConstants.ERROR_NOT_ACTIVITY));
                return;
            }

            // The listener is set before showing, so the first show event is forwarded; show,
            // error, click and dismiss map to the matching notify calls, and a skipped video is
            // ignored.
            interstitialAd.setInterstitialAdInteractionListener(new SAInterstitialAdInteractionListener() {

                @Override
                public void onAdShow() {
                    Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_REWARD + " onAdShow");
                    notifyExposed();
                }

                @Override
                public void onAdError(int code, String message) {
                    Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_REWARD + " onAdError");
                    notifyExposeFailed(new HXErrorInfo(code + "", message));
                }

                @Override
                public void onAdClick() {
                    Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_REWARD + " onAdClick");
                    notifyClicked();
                }

                @Override
                public void onAdDismiss() {
                    Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_REWARD + " onAdDismiss");
                    notifyClosed();
                }

                @Override
                public void onSkippedVideo() {

                }

            });
            // Shown on the container Activity; if container is not one, the cast throws, and the
            // catch reports that as ERROR_EXCEPTION.
            allianceAd.showInterstitial((Activity) container);
        } catch (Exception e) {
            e.printStackTrace();
            notifyExposeFailed(new HXErrorInfo(HXConstants.ERROR_EXCEPTION, e.getMessage()));
        }
    }

    public final void loadInterstitialAd() {
        // Checked here because createSAAllianceAd needs an Activity; failing this check is a load
        // failure, not an expose failure.
        if (!(context instanceof Activity)) {
            notifyLoadFailed(new HXErrorInfo(HXConstants.ERROR_NOT_ACTIVITY, HXConstants.ERROR_NOT_ACTIVITY));
            return;
        }
        SAAllianceAdParams allianceAdParams = new SAAllianceAdParams();
        allianceAdParams.setPosId(positionId);
        // Ads load muted; shake is turned off only when the initializer reports sensors disabled,
        // and otherwise the SDK default applies.
        allianceAdParams.setMute(true);
        if (!AllianceSdkInitializer.getInstance().isSensorEnabled()) {
            allianceAdParams.setEnableShake(false);
        }
        allianceAd = SAAllianceAdSdk.getSAAllianceAdManager().createSAAllianceAd((Activity)context);
        allianceAd.loadSAInterstitialAd(allianceAdParams, new SAInterstitialAdLoadListener() {
            @Override
            public void onError(int i, String s) {
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_REWARD + " onError code:" + i + ";message:" + s);
                notifyLoadFailed(new HXErrorInfo(i + "", s));
            }

            @Override
            public void onInterstitialAdLoad(SAInterstitialAd ad) {
                interstitialAd = ad;
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_REWARD + " onInterstitialAdLoad");
                notifyLoadSucceed();
            }

            @Override
            public void onResourceLoad() {
                // Resource loading is only logged and changes no state.
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_REWARD + " onResourceLoad");
            }
        });
    }

    @Override
    public void release() {
        // Destroys the loaded ad, then drops both references, so isValid2 returns false after
        // release.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = null;
        allianceAd = null;
        super.release();
    }
}
