/*
 * Runs an alliance SDK reward video through BaseAdAdapter. loadAd2 checks the context and the SDK
 * and initializes the alliance SDK; on success, loadRewardVideoAd requests the ad with a user id
 * and extra data taken from extras and stores the result in rewardVideoAd. attach installs an
 * interaction listener that forwards show, click, close, video error, completion and reward
 * events, then shows the ad through allianceAd. allianceAd is set when the request starts and
 * rewardVideoAd when it loads; pricing, bidding reports and release read both.
 */
package com.torrotra.sdk;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.torrotra.sdk.ad.rewardvideo.inner.HXRewardVideoAdapterListener;
import com.torrotra.sdk.ling.yt.api.SAAllianceAd;
import com.torrotra.sdk.ling.yt.api.SAAllianceAdParams;
import com.torrotra.sdk.ling.yt.api.SAAllianceAdSdk;
import com.torrotra.sdk.ling.yt.api.reward.SARewardVideoAd;
import com.torrotra.sdk.ling.yt.api.reward.SARewardVideoAdInteractionListener;
import com.torrotra.sdk.ling.yt.api.reward.SARewardVideoAdLoadListener;
import com.torrotra.sdk.ling.yt.bean.RewardInfo;
import com.torrotra.sdk.model.HXErrorInfo;

import java.util.Map;

public class SARewardVideoAdapter extends BaseAdAdapter {

    public SAAllianceAd allianceAd;
    public SARewardVideoAd rewardVideoAd;

    public SARewardVideoAdapter(Context context, AdInfo3 adInfo3, HXRewardVideoAdapterListener videoAdapterListener) {
        super(context, adInfo3, videoAdapterListener);
    }

    /**
     * Only allianceAd is checked, and it is assigned when the request is sent, so this is true
     * even before onRewardVideoAdLoad fires.
     */
    @Override
    public boolean isValid2() {
        if (allianceAd == null) {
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
        if (!AllianceSdkInitializer.getInstance().isSdkAvailable()) {
            notifyLoadFailed(new HXErrorInfo(HXConstants.ERROR_SDK_NOT_IMPORTED, "sdk is not import"));
            return;
        }
        Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_REWARD + " loadRewardVideoAd spaceId:" + positionId);
        AllianceSdkInitializer.getInstance().init(adId, new InitCallback() {
            @Override
            public void onSuccess() {
                loadRewardVideoAd();
            }

            // Init failures are reported as ERROR_TIMEOUT with a fixed message, whatever the SDK's
            // code.
            @Override
            public void onError(int i, String s) {
                notifyLoadFailed(new HXErrorInfo(HXConstants.ERROR_TIMEOUT, "sdk init fail"));
            }
        });
    }

    public final void loadRewardVideoAd() {
        // Runs after SDK init, so a non-Activity context still triggers initialization before the
        // load fails.
        if (!(context instanceof Activity)) {
            notifyLoadFailed(new HXErrorInfo(HXConstants.ERROR_NOT_ACTIVITY, HXConstants.ERROR_NOT_ACTIVITY));
            return;
        }
        SAAllianceAdParams saAllianceAdParams = new SAAllianceAdParams();
        saAllianceAdParams.setPosId(positionId);
        saAllianceAdParams.setMute(true);

        String userId = null;
        String extraData = null;
        // Values are used only when they are Strings; a missing key or any other type leaves the
        // field null, and null is passed to setUserId or setExtraInfo.
        if (extras != null) {
            Object obj = null;
            if (extras.containsKey("userId")) {
                obj = extras.get("userId");
                if (obj != null && obj instanceof String) {
                    userId = (String) obj;
                }
            }
            if (extras.containsKey("extraData")) {
                obj = extras.get("extraData");
                if (obj != null && obj instanceof String) {
                    extraData = (String) obj;
                }
            }
        }

        saAllianceAdParams.setUserId(userId);
        saAllianceAdParams.setExtraInfo(extraData);
        // Shake is disabled only when sensors are not allowed; otherwise the SDK default stays.
        if (!AllianceSdkInitializer.getInstance().isSensorEnabled()) {
            saAllianceAdParams.setEnableShake(false);
        }
        allianceAd = SAAllianceAdSdk.getSAAllianceAdManager().createSAAllianceAd((Activity) context);
        allianceAd.loadSARewardAd(saAllianceAdParams, new SARewardVideoAdLoadListener() {
            @Override
            public void onRewardVideoAdLoad(SARewardVideoAd saRewardVideoAd) {
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_REWARD + " onRewardVideoAdLoad");
                // Stored without a null check, so a null ad still reports load success.
                rewardVideoAd = saRewardVideoAd;
                notifyLoadSucceed();
            }

            @Override
            public void onResourceLoad() {
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_REWARD + " onResourceLoad");
            }

            @Override
            public void onError(int i, String s) {
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_REWARD + " onError code:" + i + ";message:" + s);
                notifyLoadFailed(new HXErrorInfo(i + "", s));
            }
        });
    }

    @Override
    public int getEcpm() {
        // Before a load completes, rewardVideoAd is null and the exception is caught, so price
        // stays 0 and applyDiscount(0) is returned.
        if (allianceAd == null || status == HXConstants.BIDDING_NONE) {
            return defaultEcpm;
        }
        int price = 0;
        try {
            price = Integer.parseInt(rewardVideoAd.getECPM());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return applyDiscount(price);
    }

    @Override
    public void attach(Context container) {
        try {
            if (container == null) {
                notifyExposeFailed(new HXErrorInfo(HXConstants.ERROR_CONTAINER_NULL, "container is null"));
                return;
            }
            // Checks run in this order: null container, then missing ads, then non-Activity
            // context; each reports an expose failure and stops.
            if (allianceAd == null || rewardVideoAd == null) {
                notifyExposeFailed(new HXErrorInfo(HXConstants.ERROR_AD_NULL, "ad is null"));
                return;
            }
            if (!(container instanceof Activity)) {
                notifyExposeFailed(new HXErrorInfo(HXConstants.ERROR_NOT_ACTIVITY, "context is not activity"));
                return;
            }
            // The interaction listener is registered before showRewardAd so the first show
            // callbacks reach it; events are forwarded only for ads shown through attach.
            rewardVideoAd.setRewardVideoAdInteractionListener(new SARewardVideoAdInteractionListener() {
                @Override
                public void onAdShow() {
                    Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_REWARD + " onAdShow");
                    notifyExposed();
                }

                @Override
                public void onAdClick() {
                    Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_REWARD + " onAdClick");
                    notifyClicked();
                }

                @Override
                public void onAdClose() {
                    Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_REWARD + " onAdClose");
                    notifyClosed();
                }

                @Override
                public void onVideoError() {
                    Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_REWARD + " onVideoError");
                    notifyVideoError();
                }

                @Override
                public void onVideoComplete() {
                    Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_REWARD + " onVideoComplete");
                    notifyVideoComplete();
                }

                @Override
                public void onRewardVerify(@Nullable RewardInfo rewardInfo) {
                    Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_REWARD + " onRewardVerify");
                    boolean verify = false;
                    // A null rewardInfo counts as not verified; the reward is always reported with
                    // amount 1 and a null third argument.
                    if (rewardInfo != null) {
                        verify = rewardInfo.isValid();
                    }
                    notifyReward(verify, 1, null);
                }
            });
            allianceAd.showRewardAd((Activity) container);
        } catch (Exception e) {
            e.printStackTrace();
            notifyExposeFailed(new HXErrorInfo(HXConstants.ERROR_EXCEPTION, e.getMessage()));
        }
    }

    @Override
    public void reportWin(Map<String, Object> extras) {
        if (status == HXConstants.BIDDING_NONE || allianceAd == null) {
            return;
        }
        if (rewardVideoAd != null) {
            try {
                // The ad's eCPM minus one is the reported win price, so "800" becomes 799; a
                // non-numeric eCPM throws and is caught, so nothing is reported.
                int winPrice = Integer.parseInt(rewardVideoAd.getECPM());
                AllianceSdkInitializer.getInstance().reportBiddingWin(allianceAd, winPrice - 1, extras);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void reportLoss(Map<String, Object> extras) {
        if (status == HXConstants.BIDDING_NONE) {
            return;
        }
        // allianceAd is passed without a null check, so a loss can be forwarded for an adapter
        // whose request was never made.
        AllianceSdkInitializer.getInstance().reportBiddingLoss(allianceAd, extras);
    }

    @Override
    public void release() {
        // The video ad is destroyed and both references are dropped before the base release, so a
        // later isValid2 returns false.
        if (rewardVideoAd != null) {
            rewardVideoAd.destroy();
        }
        rewardVideoAd = null;
        allianceAd = null;
        super.release();
    }

}
