/*
 * Wraps one UBiX reward video as a BaseAdAdapter. loadAd2 checks the context and whether the SDK
 * is available, launches the SDK with adId, and creates a fresh UBiXRewardVideoManager. It
 * registers a listener that turns UBiX callbacks into the base notify methods, then calls loadAd.
 * attach checks the manager, its validity and that the container is an Activity before showing.
 * The pricing, win and loss methods use the same manager and return early when status is
 * BIDDING_NONE.
 */
package com.torrotra.sdk;

import android.app.Activity;
import android.content.Context;

import com.torrotra.sdk.ad.rewardvideo.inner.HXRewardVideoAdapterListener;
import com.torrotra.sdk.model.HXErrorInfo;
import com.ubix.ssp.open.AdError;
import com.ubix.ssp.open.UBiXAdLossInfo;
import com.ubix.ssp.open.manager.UBiXAdManager;
import com.ubix.ssp.open.video.UBiXRewardVideoAdListener;
import com.ubix.ssp.open.video.UBiXRewardVideoManager;

import java.util.Map;

/**
 * UBiX 激励视频
 */
public class RewardVideoAdapter extends BaseAdAdapter {

    /**
     * Replaced by a new manager on every loadAd2 call.
     */
    public UBiXRewardVideoManager rewardVideoManager;

    public RewardVideoAdapter(Context context, AdInfo3 adInfo, HXRewardVideoAdapterListener listener) {
        super(context, adInfo, listener);
    }

    @Override
    public int getEcpm() {
        if (rewardVideoManager != null && status != HXConstants.BIDDING_NONE) {
            // The manager's price is narrowed with an int cast before applyDiscount; with status
            // BIDDING_NONE, defaultEcpm is used instead.
            return applyDiscount((int) rewardVideoManager.getPrice());
        }
        return defaultEcpm;
    }

    @Override
    public boolean isValid2() {
        // Needs both a manager and the manager's own isValid, so a loaded ad that has become
        // invalid counts as not valid.
        return !(rewardVideoManager == null) && rewardVideoManager.isValid();
    }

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
        Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_CLICK + " loadRewardVideoAd spaceId:" + positionId);
        // launchSdk runs on every load, before the manager is created.
        SdkInitHelper.getInstance().launchSdk(adId);
        rewardVideoManager = UBiXAdManager.createRewardVideoAd();
        // The listener is registered here and loadAd is called after it, so every callback from
        // this load goes through this listener.
        rewardVideoManager.loadRewardVideoAd(context, positionId, new UBiXRewardVideoAdListener() {
            @Override
            public void onAdClosed() {
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_CLICK + " onAdClosed");
                notifyClosed();
            }

            @Override
            public void onAdExposed() {
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_CLICK + " onAdExposed");
                notifyExposed();
            }

            @Override
            public void onAdLoadSucceed() {
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_CLICK + " onAdLoadSucceed");
                notifyLoadSucceed();
            }

            @Override
            public void onError(AdError adError) {
                // A null AdError gives a load failure with a null code and a null message.
                String errorCode = null;
                String errorMsg = null;
                if (adError != null) {
                    errorCode = adError.getErrorCode() + "";
                    errorMsg = adError.getErrorMessage();
                }

                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_CLICK + " onError code:" + errorCode + ";message:" + errorMsg);
                notifyLoadFailed(new HXErrorInfo(errorCode, errorMsg));
            }

            @Override
            public void onVideoCached() {
                // Only logged; load success comes from onAdLoadSucceed.
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_CLICK + " onVideoCached");
            }

            @Override
            public void onVideoClicked() {
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_CLICK + " onVideoClicked");
                notifyClicked();
            }

            @Override
            public void onVideoPlayCompleted() {
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_CLICK + " onVideoPlayCompleted");
                notifyVideoComplete();
            }

            @Override
            public void onVideoPlayStarted() {

            }

            @Override
            public void onVideoRewarded() {
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_CLICK + " onVideoRewarded");
                // Every reward callback calls notifyReward with true, 1 and null.
                notifyReward(true, 1, null);
            }

            @Override
            public void onVideoSkipped() {
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_CLICK + " onVideoSkipped");
                // A skip is reported through notifyClosed, the same as onAdClosed.
                notifyClosed();
            }
        });
        if (rewardVideoManager != null) {
            rewardVideoManager.loadAd();
        }
    }

    @Override
    public void attach(Context container) {
        try {
            // The order of the checks decides the error code. A valid ad shown with a non-Activity
            // context gets ERROR_NOT_ACTIVITY, while an invalid ad gets ERROR_AD_INVALID before
            // the context type is checked.
            if (container == null) {
                notifyExposeFailed(new HXErrorInfo(HXConstants.ERROR_CONTAINER_NULL, "container is null"));
                return;
            }
            if (rewardVideoManager == null) {
                notifyExposeFailed(new HXErrorInfo(HXConstants.ERROR_AD_NULL, "ad is null"));
                return;
            }
            if (!rewardVideoManager.isValid()) {
                notifyExposeFailed(new HXErrorInfo(HXConstants.ERROR_AD_INVALID, "ad is not valid"));
                return;
            }
            if (!(container instanceof Activity)) {
                notifyExposeFailed(new HXErrorInfo(HXConstants.ERROR_NOT_ACTIVITY, "context is not activity"));
                return;
            }
            rewardVideoManager.showRewardVideo((Activity) container);
        } catch (Exception e) {
            e.printStackTrace();
            // An exception while showing is reported as ERROR_EXCEPTION, carrying the exception's
            // message.
            notifyExposeFailed(new HXErrorInfo(HXConstants.ERROR_EXCEPTION, e.getMessage()));
        }

    }

    @Override
    public void reportWin(Map<String, Object> map) {
        if (status == HXConstants.BIDDING_NONE) {
            return;
        }
        if (rewardVideoManager != null) {
            try {
                // The win notice sends the manager's raw price, not the discounted getEcpm value.
                rewardVideoManager.winNotice(rewardVideoManager.getPrice());

            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void reportLoss(Map<String, Object> map) {
        if (status == HXConstants.BIDDING_NONE) {
            return;
        }
        if (rewardVideoManager == null || map == null) {
            return;
        }
        try {
            UBiXAdLossInfo adLossInfo = new UBiXAdLossInfo();
            if (map.containsKey("lossReason")) {
                // lossReason 1 maps to "104", 2 to "101", and any other Integer to "106". When the
                // key is absent the field is left unset. A non-Integer value throws and the catch
                // drops the notice.
                int lossReason = (Integer) map.get("lossReason");
                if (lossReason == 1) {
                    adLossInfo.lossReason = "104";
                } else if (lossReason == 2) {
                    adLossInfo.lossReason = "101";
                } else {
                    adLossInfo.lossReason = "106";
                }
            }
            if (map.containsKey("winPrice")) {
                // winPrice is copied only when present and must be an Integer.
                adLossInfo.winPrice = (Integer) map.get("winPrice");
            }
            // The winning platform is always reported as "other".
            adLossInfo.winPlatform = "other";
            rewardVideoManager.lossNotice(adLossInfo);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void release() {
        if (rewardVideoManager != null) {
            // The manager is destroyed before the base release.
            rewardVideoManager.destroy();
        }
        super.release();
    }

}
