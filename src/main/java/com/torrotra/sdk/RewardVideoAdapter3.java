/*
 * Loads and shows rewarded video ads through PtgAdSdk on top of BaseAdAdapter. loadAd2 checks the
 * context and SDK availability, then on a background thread initialises the SDK through
 * AdSdkManager and calls loadRewardVideo. loadRewardVideo builds the slot with an optional user id
 * and extra data taken from extras, and stores rewardAd when the load callback delivers one.
 * attach wires playback events to the notify methods and shows the ad on an Activity. Pricing and
 * bid reporting read or pass rewardAd, and release destroys it.
 */
package com.torrotra.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.torrotra.sdk.ad.rewardvideo.inner.HXRewardVideoAdapterListener;
import com.torrotra.sdk.model.HXErrorInfo;
import com.ptg.adsdk.lib.PtgAdSdk;
import com.ptg.adsdk.lib.interf.PtgRewardVideoAd;
import com.ptg.adsdk.lib.model.AdError;
import com.ptg.adsdk.lib.model.AdSlot;
import com.ptg.adsdk.lib.provider.PtgAdNative;

import java.util.Map;

public class RewardVideoAdapter3 extends BaseAdAdapter {

    /**
     * Set only by a non-null load result; isValid2, getEcpm and attach depend on it.
     */
    public PtgRewardVideoAd rewardAd;

    public RewardVideoAdapter3(Context context, AdInfo3 adInfo, HXRewardVideoAdapterListener listener) {
        super(context, adInfo, listener);
    }

    @Override
    public void loadAd2() {
        if (context == null) {
            notifyLoadFailed(new HXErrorInfo(HXConstants.ERROR_CONTEXT_NULL, HXConstants.ERROR_CONTEXT_NULL));
            return;
        }
        if (!AdSdkManager.getInstance().isSdkAvailable()) {
            notifyLoadFailed(new HXErrorInfo(HXConstants.ERROR_SDK_NOT_IMPORTED, "sdk is not import"));
            return;
        }

        // Init and the load request run in sequence on one background thread, so loadRewardVideo
        // starts only after init returns.
        ThreadUtil.runInBackground(new Runnable() {
            @Override
            public void run() {
                AdSdkManager.getInstance().init(adId, slotName);
                loadRewardVideo();
            }
        });
    }

    @Override
    public boolean isValid2() {
        return rewardAd != null;
    }

    @Override
    public int getEcpm() {
        // Returns defaultEcpm before a load or when status is BIDDING_NONE; otherwise the SDK
        // value is narrowed to int by a cast, and an exception leaves 0, which still goes through
        // applyDiscount.
        if (rewardAd == null || status == HXConstants.BIDDING_NONE) {
            return defaultEcpm;
        }
        int price = 0;
        try {
            price = (int) rewardAd.getEcpm();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return applyDiscount(price);
    }

    @Override
    public void reportLoss(Map<String, Object> info) {
        // Only the bidding status is checked, and rewardAd and info go to AdSdkManager as they
        // are; reportWin below follows the same rule.
        if (status == HXConstants.BIDDING_NONE) {
            return;
        }

        AdSdkManager.getInstance().reportLoss(rewardAd, info);
    }

    @Override
    public void reportWin(Map<String, Object> info) {
        if (status == HXConstants.BIDDING_NONE) {
            return;
        }

        AdSdkManager.getInstance().reportWin(rewardAd, info);
    }

    @Override
    public void attach(Context container) {
        try {
            if (container == null) {
                notifyExposeFailed(new HXErrorInfo(HXConstants.ERROR_CONTEXT_NULL, "context is null"));
                return;
            }

            if (rewardAd == null) {
                notifyExposeFailed(new HXErrorInfo(HXConstants.ERROR_AD_NULL, "ad is null"));
                return;
            }
            // Close, show, bar click, reward verify, video completion and video error are
            // forwarded; render errors, start, pause, resume and progress are ignored, and skips
            // are only logged.
            rewardAd.setRewardAdInteractionListener(new PtgRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdClose() {
                    Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_CLOSE + " onAdDismiss");
                    notifyClosed();
                }

                @Override
                public void onAdShow() {
                    Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_CLOSE + " onAdShow");
                    notifyExposed();
                }

                @Override
                public void onAdVideoBarClick() {
                    Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_CLOSE + " onAdClicked");
                    notifyClicked();
                }

                @Override
                public void onRenderError(AdError adError) {
                }

                @Override
                public void onRewardVerify(boolean verify, Bundle ext) {
                    Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_CLOSE + " onRewardVerify verify:" + verify);
                    // Forwards the SDK's verify flag with a fixed amount of 1 and no extra data.
                    notifyReward(verify, 1, null);
                }

                @Override
                public void onSkippedVideo() {
                    Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_CLOSE + " onSkippedVideo");
                }

                @Override
                public void onVideoComplete() {
                    Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_CLOSE + " onVideoComplete");
                    notifyVideoComplete();
                }

                @Override
                public void onVideoStart() {

                }

                @Override
                public void onVideoPause() {

                }

                @Override
                public void onVideoResume() {

                }

                @Override
                public void onVideoError(int errorCode, String errorMsg) {
                    Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_CLOSE + " onVideoError");
                    notifyVideoError();
                }

                @Override
                public void onVideoProgressUpdate(long currentPosition, long duration) {

                }
            });

            // A container that is not an Activity reports ERROR_NOT_ACTIVITY instead of showing.
            if (!(container instanceof Activity)) {
                notifyExposeFailed(new HXErrorInfo(HXConstants.ERROR_NOT_ACTIVITY, "context is not activity"));
                return;
            }

            rewardAd.showRewardVideoAd((Activity) container);
        } catch (Exception e) {
            e.printStackTrace();
            notifyExposeFailed(new HXErrorInfo(HXConstants.ERROR_EXCEPTION, e.getMessage()));
        }
    }

    /**
      * 加载激励视频
      */
    public final void loadRewardVideo() {
        Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_CLOSE + " loadRewardVideo spaceId:" + positionId);

        // userId and extraData are taken from extras only when present and String-valued;
        // otherwise they stay null and reach the slot builder as null.
        String userId = null;
        String extraData = null;
        if (extras != null) {
            if (extras.containsKey("userId")) {
                Object data = extras.get("userId");
                if (data != null && data instanceof String) {
                    userId = (String) data;
                }
            }
            if (extras.containsKey("extraData")) {
                Object data = extras.get("extraData");
                if (data != null && data instanceof String) {
                    extraData = (String) data;
                }
            }
        }

        AdSlot slot = new AdSlot.Builder().setPtgSlotId(positionId)
                .setUserID(userId)
                .setMediaExtra(extraData)
                .build();
        // The load uses the application context derived from context, not context itself.
        PtgAdSdk.get().loadRewardVideoAd(context.getApplicationContext(), slot, new PtgAdNative.RewardVideoAdListener() {
            @Override
            public void onError(AdError adError) {
                // A null AdError gives a failure whose code and message are both null.
                String code = null;
                String message = null;
                if (adError != null) {
                    code = adError.getErrorCode() + "";
                    message = adError.getMessage();
                }
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_CLOSE + " onAdLoadFailed code:" + code + ";message:" + message);
                notifyLoadFailed(new HXErrorInfo(code, message));
            }

            @Override
            public void onRewardVideoAdLoad(PtgRewardVideoAd ptgAd) {
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_CLOSE + " onRewardVideoAdLoad");
                // A null ad is ignored: rewardAd keeps its previous value and no load callback is
                // sent.
                if (ptgAd == null) {
                    return;
                }
                rewardAd = ptgAd;
                notifyLoadSucceed();
            }
        });
    }

    @Override
    public void release() {
        // Destroy errors are printed and swallowed, so super.release still runs; if destroy
        // throws, rewardAd is not cleared.
        try {
            if (rewardAd != null) {
                rewardAd.destroy();
            }
            rewardAd = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.release();
    }
}
