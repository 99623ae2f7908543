/*
 * Adapts a com.beizi.fusion RewardedVideoAd to BaseAdAdapter for rewarded video loading, bidding
 * and display. loadAd2 checks the context and SDK availability, initializes the SDK without a
 * callback, creates the ad with a listener and starts loading. Each SDK event is logged and mapped
 * to a base notify call. attach shows the loaded ad on an Activity. When the bidding status is not
 * BIDDING_NONE, getEcpm quotes the ad's discounted eCPM, and reportWin and reportLoss forward the
 * bid result to the ad.
 */
package com.torrotra.sdk;

import android.app.Activity;
import android.content.Context;

import com.beizi.fusion.RewardedVideoAd;
import com.beizi.fusion.RewardedVideoAdListener;
import com.torrotra.sdk.ad.rewardvideo.inner.HXRewardVideoAdapterListener;
import com.torrotra.sdk.model.HXErrorInfo;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoAdapter4 extends BaseAdAdapter {

    /**
     * Assigned in loadAd2 just before loadAd is called, so isValid2 is true as soon as loading
     * starts, whatever the load outcome.
     */
    public RewardedVideoAd rewardVideoAd;

    public RewardVideoAdapter4(Context context, AdInfo3 adInfo, HXRewardVideoAdapterListener listener) {
        super(context, adInfo, listener);
    }

    @Override
    public void attach(Context context) {
        // The checks run in the order context, ad, Activity type; the first one that fails is
        // reported through notifyExposeFailed and nothing is shown.
        try {
            ///检查参数
            if (context == null) {
                notifyExposeFailed(new HXErrorInfo(HXConstants.ERROR_CONTAINER_NULL, "container is null"));
                return;
            }
            if (rewardVideoAd == null) {
                notifyExposeFailed(new HXErrorInfo(HXConstants.ERROR_AD_NULL, "ad is null"));
                return;
            }
            // showAd needs an Activity, so any other kind of Context is rejected here.
            if (!(context instanceof Activity)) {
                notifyExposeFailed(new HXErrorInfo(HXConstants.ERROR_NOT_ACTIVITY, "context is not activity"));
                return;
            }
            ////显示广告
            rewardVideoAd.showAd((Activity) context);
        } catch (Exception e) {
            e.printStackTrace();
            // An exception thrown while showing becomes an ERROR_EXCEPTION expose failure that
            // carries the exception message.
            notifyExposeFailed(new HXErrorInfo(HXConstants.ERROR_EXCEPTION, e.getMessage()));
        }
    }

    @Override
    public void reportWin(Map<String, Object> data) {
        // A non-bidding adapter, or one with no ad, sends no win notice.
        if (status == HXConstants.BIDDING_NONE || rewardVideoAd == null) {
            return;
        }
        try {
            Map<String, String> info = new HashMap<>();
            // winPrice is the ad's raw eCPM, not the discounted value that getEcpm returns.
            int winPrice = rewardVideoAd.getECPM();
            info.put("winPrice", String.valueOf(winPrice));
            // adnId is the same fixed string here and in reportLoss.
            info.put("adnId", "9999");
            rewardVideoAd.sendWinNotificationWithInfo(info);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public int getEcpm() {
        // A bidding ad quotes its own eCPM after applyDiscount; in the other cases, or when no ad
        // exists yet, defaultEcpm is used.
        if (rewardVideoAd != null && status != HXConstants.BIDDING_NONE) {
            //报价使用广告自身eCpm
            return applyDiscount(rewardVideoAd.getECPM());
        }
        return defaultEcpm;
    }

    @Override
    public boolean isValid2() {
        return rewardVideoAd != null;
    }

    @Override
    public void loadAd2() {
        if (context == null) {
            notifyLoadFailed(new HXErrorInfo(HXConstants.ERROR_CONTEXT_NULL, HXConstants.ERROR_CONTEXT_NULL));
            return;
        }
        if (!BeiZiSdkInitializer.getInstance().isAvailable()) {
            notifyLoadFailed(new HXErrorInfo(HXConstants.ERROR_SDK_NOT_IMPORTED, "sdk is not import"));
            return;
        }
        Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_SKIP + " loadRewardVideoAd spaceId:" + positionId);
        // Unlike the native adapter's init, this init takes no callback, and the ad is created
        // right after the call returns.
        BeiZiSdkInitializer.getInstance().init(adId);
        rewardVideoAd = new RewardedVideoAd(context,
                positionId,
                new RewardedVideoAdListener() {
                    @Override
                    public void onRewarded() {
                        Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_SKIP + " onRewarded");
                        notifyReward(true, 1, null);
                    }

                    @Override
                    public void onRewardedVideoAdClosed() {
                        //广告关闭
                        Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_SKIP + " onRewardedVideoAdClosed");
                        notifyClosed();
                    }

                    @Override
                    public void onRewardedVideoAdFailedToLoad(int code) {
                        Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_SKIP + " onError code:" + code);
                        // The SDK gives only an int code, so the code serves as both the code and
                        // the message of the failure info.
                        notifyLoadFailed(new HXErrorInfo(String.valueOf(code), String.valueOf(code)));
                    }

                    @Override
                    public void onRewardedVideoAdLoaded() {
                        Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_SKIP + " onAdLoadSucceed");
                        notifyLoadSucceed();
                    }

                    @Override
                    public void onRewardedVideoAdShown() {
                        Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_SKIP + " onRewardedVideoAdShown");
                        notifyExposed();
                    }

                    @Override
                    public void onRewardedVideoCacheSuccess() {
                        // Cache completion is only logged; load success is signalled by
                        // onRewardedVideoAdLoaded.
                        Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_SKIP + " onRewardedVideoCacheSuccess");
                    }

                    @Override
                    public void onRewardedVideoClick() {
                        //广告点击
                        Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_SKIP + " onRewardedVideoClick");
                        notifyClicked();
                    }

                    @Override
                    public void onRewardedVideoComplete() {
                        Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_SKIP + " onRewardedVideoComplete");
                        notifyVideoComplete();
                    }

                    @Override
                    public void onRewardedVideoPlayError() {
                        Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_SKIP + " onRewardedVideoPlayError");
                        notifyVideoError();
                    }
                },timeoutMs, 1);
                // Loading starts only after the field is assigned, so callbacks that arrive later
                // find rewardVideoAd set.
                rewardVideoAd.loadAd();


    }

    @Override
    public void reportLoss(Map<String, Object> data) {
        // Besides the bidding and ad checks, a null data map means no loss notice is sent.
        if (status == HXConstants.BIDDING_NONE || rewardVideoAd == null || data == null) {
            return;
        }
        try {
            Map<String, String> info = new HashMap<>();
            if (data.containsKey("lossReason")) {
                // Reasons 1 and 2 pass through, and any other value, such as 7, is sent as 999.
                // The cast needs an Integer: a Long or null value throws, the catch prints it, and
                // no loss notice is sent.
                int lossReason = (int) data.get("lossReason");
                switch (lossReason) {
                    case 1:
                        info.put("lossReason", "1");
                        break;
                    case 2:
                        info.put("lossReason", "2");
                        break;
                    default:
                        info.put("lossReason", "999");
                        break;
                }
            }
            if (data.containsKey("winPrice")) {
                // winPrice is optional and is copied only when the key is present; it needs an
                // Integer value for the same reason.
                info.put("winPrice", String.valueOf((int) data.get("winPrice")));
            }
            info.put("adnId", "9999");
            rewardVideoAd.sendLossNotificationWithInfo(info);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void release() {
        if (rewardVideoAd != null) {
            rewardVideoAd.destroy();
        }
        super.release();
    }
}
