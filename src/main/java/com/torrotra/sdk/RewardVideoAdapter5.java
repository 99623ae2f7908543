/*
 * Adapts a reward-video SDK object to the BaseAdAdapter contract. loadAd2 checks the context and
 * SDK availability, then runs SdkInitializer2.init. On success it continues into loadRewardVideo,
 * which builds a CJRewardVideo and maps its listener callbacks onto the notify* methods. attach
 * shows the loaded ad on an Activity, getEcpm reports its price, and release destroys it.
 */
package com.torrotra.sdk;

import static com.torrotra.sdk.HXConstants.*;

import android.app.Activity;
import android.content.Context;

import com.torrotra.sdk.ad.rewardvideo.inner.HXRewardVideoAdapterListener;
import com.torrotra.sdk.ling.CJRewardVideo;
import com.torrotra.sdk.ling.listener.CJRewardListener;
import com.torrotra.sdk.model.HXErrorInfo;

import java.util.Map;

public class RewardVideoAdapter5 extends BaseAdAdapter {
    /**
     * Null until loadRewardVideo runs and again after release. isValid2, getEcpm and attach all
     * branch on it.
     */
    public CJRewardVideo rewardVideo;

    public RewardVideoAdapter5(Context context, AdInfo3 adInfo, HXRewardVideoAdapterListener adapterListener) {
        super(context, adInfo, adapterListener);
    }


    @Override
    public void release() {
        try {
            if (rewardVideo != null) {
                rewardVideo.destroy();
            }
            rewardVideo = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The SDK object is destroyed and cleared before the base class releases its own state.
        super.release();
    }

    @Override
    public void reportWin(Map<String, Object> params) {
        String tag = TAG;
    }

    @Override
    public void reportLoss(Map<String, Object> params) {
        String tag = TAG;
    }

    @Override
    public int getEcpm() {
        // Returns defaultEcpm while there is no ad object or while status is BIDDING_NONE.
        // Otherwise the SDK's price is passed through applyDiscount.
        if (rewardVideo == null || status == BIDDING_NONE) {
            return defaultEcpm;
        }
        return applyDiscount(rewardVideo.getEcpm());
    }

    @Override
    public boolean isValid2() {
        // This only tests that the ad object exists, not that loading has finished.
        return rewardVideo != null;
    }

    @Override
    public void attach(Context context) {
        try {
            // The checks run in order: null context, then missing ad, then a non-Activity context.
            // Each one reports its own error code, because showAd needs an Activity.
            if (context == null) {
                notifyExposeFailed(new HXErrorInfo(ERROR_CONTEXT_NULL, "context is null"));
                return;
            }
            if (rewardVideo == null) {
                notifyExposeFailed(new HXErrorInfo(ERROR_AD_NULL, "ad is null"));
                return;
            }
            if (!(context instanceof Activity)) {
                notifyExposeFailed(new HXErrorInfo(ERROR_NOT_ACTIVITY, "context is not activity"));
                return;
            }
            this.rewardVideo.showAd((Activity) context);
        } catch (Exception e) {
            e.printStackTrace();
            notifyExposeFailed(new HXErrorInfo(ERROR_EXCEPTION, e.getMessage()));
        }
    }

    @Override
    public void loadAd2() {

        // Both checks fail fast through notifyLoadFailed, before any SDK init is attempted.
        if (context == null) {
            notifyLoadFailed(new HXErrorInfo(ERROR_CONTEXT_NULL, ERROR_CONTEXT_NULL));
            return;
        }

        if (!SdkInitializer2.getInstance().isSdkAvailable()) {
            notifyLoadFailed(new HXErrorInfo(ERROR_SDK_NOT_IMPORTED, "sdk is not import"));
            return;
        }
        Logger.logDebug(TAG, EVENT_AD_RENDER + " loadRewardVideoAd spaceId:" + positionId);
        // Init is keyed by adId, while the later load uses positionId. An init failure's int code
        // is turned into a string for HXErrorInfo.
        SdkInitializer2.getInstance().init(adId, new InitCallback2() {

            @Override
            public void onSuccess() {
                onInitSucceeded(RewardVideoAdapter5.this);
            }

            @Override
            public void onFail(int code, String msg) {
                Logger.logDebug(TAG, EVENT_AD_RENDER + " onInitFail code:" + code + ";message:" + msg);
                notifyLoadFailed(new HXErrorInfo(String.valueOf(code), msg));
            }

        });
    }


    /**
     * Called from the init success callback to start the actual load.
     */
    public static void onInitSucceeded(RewardVideoAdapter5 rewardVideoAdapter) {
        rewardVideoAdapter.loadRewardVideo();
    }

    /**
     * load
     */
    public final void loadRewardVideo() {
        try {
            // A new SDK object is made on every call and replaces any earlier one in the field.
            rewardVideo = new CJRewardVideo();
            String userId = null;
            String extraData = null;

            // userId and extraData are read from extras only when the key is present and its value
            // is a String. Otherwise null is passed to the SDK.
            if (extras != null) {
                if (extras.containsKey("userId")) {
                    Object obj = extras.get("userId");
                    if (obj != null && obj instanceof String) {
                        userId = (String) obj;
                    }
                }

                if (extras.containsKey("extraData")) {
                    Object obj = extras.get("extraData");
                    if (obj != null && obj instanceof String) {
                        extraData = (String) obj;
                    }
                }
            }
            // The listener is set before loadAd below, so every result of that load reaches the
            // matching notify* method.
            rewardVideo.setMainActivity(context)
                    .setIsPreLoad(false)
                    .setUserId(userId)
                    .setExtend(extraData)
                    .setListener(new CJRewardListener() {
                        //广告加载成功
                        @Override
                        public void onLoad() {
                            Logger.logDebug(TAG, EVENT_AD_RENDER + " onLoad");
                            notifyLoadSucceed();
                        }

                        //广告加载失败
                        @Override
                        public void onError(String s, String s1) {
                            Logger.logDebug(TAG, EVENT_AD_RENDER + " onError code:" + s + ";message:" + s1);
                            notifyLoadFailed(new HXErrorInfo(s, s1));
                        }

                        //点击
                        @Override
                        public void onClick() {
                            Logger.logDebug(TAG, EVENT_AD_RENDER + " onClick");
                            notifyClicked();
                        }

                        @Override
                        public void onVideoStart() {

                        }

                        @Override
                        public void onVideoEnd() {
                            Logger.logDebug(TAG, EVENT_AD_RENDER + " onVideoEnd");
                            notifyVideoComplete();
                        }

                        @Override
                        public void onReward(String reWardMsg) {
                            Logger.logDebug(TAG, EVENT_AD_RENDER + " onReward");
                            // reWardMsg is not passed on. notifyReward always receives true, 1 and
                            // null.
                            notifyReward(true, 1, null);
                        }

                        //关闭
                        @Override
                        public void onClose() {
                            Logger.logDebug(TAG, EVENT_AD_RENDER + " onClose");
                            notifyClosed();
                        }

                        @Override
                        public void onShow() {
                            Logger.logDebug(TAG, EVENT_AD_RENDER + " onShow");
                            notifyExposed();
                        }

                    });
            // Loading is keyed by positionId. Success or failure arrives later through onLoad or
            // onError.
            rewardVideo.loadAd(positionId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
