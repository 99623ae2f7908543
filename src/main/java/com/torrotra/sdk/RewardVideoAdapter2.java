/*
 * Wraps one rewarded video from the Fission SDK as a BaseAdAdapter. loadAd2 checks the context and
 * SDK presence, then asks FissionSdkManager to initialise. Only from that init callback does it
 * request a single rewarded video. The first returned ad is stored in rewardVideo, but success is
 * reported only once its material is cached. attach installs a listener that forwards click, show,
 * close, reward and video events to the inherited notify methods, then shows the ad. Bidding wins
 * and losses go straight to the stored ad with prices as strings, and only when status is not
 * BIDDING_NONE.
 */
package com.torrotra.sdk;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.torrotra.sdk.ad.rewardvideo.inner.HXRewardVideoAdapterListener;
import com.torrotra.sdk.model.HXErrorInfo;
import com.zm.fissionsdk.api.FissionSdk;
import com.zm.fissionsdk.api.FissionSlot;
import com.zm.fissionsdk.api.interfaces.IFissionLoadManager;
import com.zm.fissionsdk.api.interfaces.IFissionRewardVideo;

import java.util.List;
import java.util.Map;

public class RewardVideoAdapter2 extends BaseAdAdapter {

    /**
     * Set from the first element of the load result; it stays null when loading fails or the
     * result list is empty.
     */
    public IFissionRewardVideo rewardVideo;

    public RewardVideoAdapter2(Context context, AdInfo3 adInfo, HXRewardVideoAdapterListener listener) {
        super(context, adInfo, listener);
    }

    @Override
    public int getEcpm() {
        // The ad's own eCPM is used only in bidding mode with a loaded ad; in every other case
        // defaultEcpm is returned.
        if (rewardVideo != null && status != HXConstants.BIDDING_NONE) {
            int ecpm = rewardVideo.getECpm();
            return applyDiscount(ecpm);
        }
        return defaultEcpm;
    }

    @Override
    public boolean isValid2() {
        return rewardVideo != null;
    }

    @Override
    public void loadAd2() {
        if (context == null) {
            notifyLoadFailed(new HXErrorInfo(HXConstants.ERROR_CONTEXT_NULL, HXConstants.ERROR_CONTEXT_NULL));
            return;
        }
        if (!FissionSdkManager.getInstance().isSdkPresent()) {
            notifyLoadFailed(new HXErrorInfo(HXConstants.ERROR_SDK_NOT_IMPORTED, "sdk is not import"));
            return;
        }

        // 　开始加载广告
        Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_EXPOSE + " loadRewardVideoAd spaceId:" + positionId);

        // The load request is built only inside onLoaded, so no ad is requested until
        // initialisation succeeds; an init failure arrives in onFailed instead.
        FissionSdkManager.getInstance().init(adId, slotName, new AdLoadCallback() {
            @Override
            public void onLoaded() {
                FissionSlot.Builder builder = new FissionSlot.Builder()
                        .setContext(context)
                        .setRequestId("")
                        .setSlotType(5)
                        .setSlotId(positionId)
                        .setCount(1);
                // setCount(1) asks for a single ad, and onLoad keeps only the first element of the
                // result.
                FissionSdk.getLoadManager().loadRewardVideo(builder.build(), new IFissionLoadManager.RewardVideoLoadListener() {
                    @Override
                    public void onLoad(List<IFissionRewardVideo> list) {
                        // A null list returns with no notification, while an empty list counts as
                        // a load failure.
                        if (list == null) return;
                        if (list.isEmpty()) {
                            notifyLoadFailed(new HXErrorInfo(HXConstants.ERROR_AD_NULL, "ad is null"));
                            return;
                        }

                        // Storing the ad does not report success yet; notifyLoadSucceed waits for
                        // onMaterialCached, and onMaterialCacheFailed reports a failure instead.
                        rewardVideo = list.get(0);

                        Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_EXPOSE + " onAdLoadSucceed");
                    }

                    @Override
                    public void onError(int code, String message) {
                        Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_EXPOSE + " onAdLoadFailed code:" + code + ";message:" + message);

                        notifyLoadFailed(new HXErrorInfo(String.valueOf(code), message));
                    }

                    @Override
                    public void onMaterialCacheFailed(int code, String message) {
                        Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_EXPOSE + " onMaterialCacheFailed code:" + code + ";message:" + message);

                        notifyLoadFailed(new HXErrorInfo(String.valueOf(code), message));
                    }

                    @Override
                    public void onMaterialCached() {
                        Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_EXPOSE + " onMaterialCached");

                        // This is the only place a successful load is reported, after onLoad has
                        // already stored the ad.
                        notifyLoadSucceed();
                    }
                });
            }

            @Override
            public void onFailed(int code, String message) {
                // 　初始化失败
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_EXPOSE + " onInitFail code:" + code + ";message:" + message);

                notifyLoadFailed(new HXErrorInfo(String.valueOf(code), message));
            }
        });
    }

    @Override
    public void reportWin(Map<String, Object> param) {
        if (status == HXConstants.BIDDING_NONE) return;
        if (rewardVideo == null) return;

        try {
            int price = rewardVideo.getECpm();

            // The winning price sent is the ad's own eCPM as a string, e.g. 500 becomes "500"; any
            // Throwable from the SDK is only printed.
            rewardVideo.onBidSuccess(String.valueOf(price));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reportLoss(Map<String, Object> param) {
        if (status == HXConstants.BIDDING_NONE) return;
        if (rewardVideo == null) return;
        if (param == null) return;

        try {
            int price = 0;
            // Without a "winPrice" entry the loss is reported with price "0", and winPrice 350 is
            // sent as "350". A non-Integer value makes the cast throw, the catch below swallows
            // it, and no loss is sent.
            if (param.containsKey("winPrice")) {
                price = (Integer) param.get("winPrice");
            }

            rewardVideo.onBidFail(String.valueOf(price), "");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void attach(Context context) {
        try {
            if (context == null) {
                notifyExposeFailed(new HXErrorInfo(HXConstants.ERROR_CONTEXT_NULL, "context is null"));
                return;
            }
            if (rewardVideo == null) {
                notifyExposeFailed(new HXErrorInfo(HXConstants.ERROR_AD_NULL, "ad is null"));
                return;
            }

            // The listener must be set before showReward so that the show, reward and close
            // callbacks reach the notify methods.
            rewardVideo.setRewardInteractionListener(new IFissionRewardVideo.RewardVideoInteractionListener() {
                @Override
                public void onClick(View view) {
                    Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_EXPOSE + " onClick");

                    notifyClicked();
                }

                @Override
                public void onShow() {
                    Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_EXPOSE + " onShow");

                    notifyExposed();
                }

                @Override
                public void onShowFailed(int code, String message) {
                    Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_EXPOSE + " onShowFailed");

                    notifyExposeFailed(new HXErrorInfo(String.valueOf(code), message));
                }

                @Override
                public void onClose() {
                    Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_EXPOSE + " onClose");

                    notifyClosed();
                }

                @Override
                public void onRewardVerify(boolean isReward, int amount, Bundle bundle) {
                    Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_EXPOSE + " onRewardVerify isReward:" + isReward + ";amount:" + amount);

                    // The reward flag and amount are forwarded, but the SDK's Bundle is not; null
                    // is passed in its place.
                    notifyReward(isReward, amount, null);
                }

                @Override
                public void onVideoComplete() {
                    Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_EXPOSE + " onVideoComplete");

                    notifyVideoComplete();
                }

                @Override
                public void onVideoError() {
                    Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_EXPOSE + " onVideoError");

                    notifyVideoError();
                }
            });
            // Unlike the earlier checks, exceptions here are only printed, so the listener is not
            // told that exposure failed.
            rewardVideo.showReward(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void release() {
        if (rewardVideo != null) {
            // The SDK ad is destroyed first, and then the base cleanup runs.
            rewardVideo.destroy();
        }
        super.release();
    }
}
