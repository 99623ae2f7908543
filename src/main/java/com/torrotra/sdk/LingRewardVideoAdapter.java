/*
 * Adapts a reward-video ad from the ling SDK to the BaseAdAdapter load, show and bidding
 * lifecycle. loadAd2 checks the context and SDK import, initializes through SdkInitializer3 with
 * adId, and starts a RewardVideoEventLoader for positionId; the rendered ad is kept in
 * rewardVideoAd and success is reported. attach registers interaction callbacks on that ad and
 * shows it on an Activity, while getEcpm, reportWin and reportLoss price or notify on the same ad.
 * release destroys it and clears the field, after which isValid2 is false.
 */
package com.torrotra.sdk;

import android.app.Activity;
import android.content.Context;

import com.torrotra.sdk.ad.rewardvideo.inner.HXRewardVideoAdapterListener;
import com.torrotra.sdk.ling.core.ad.LhAdSlot;
import com.torrotra.sdk.ling.core.ad.reward.RewardAdLoadListener;
import com.torrotra.sdk.ling.core.ad.reward.RewardInteractionListener;
import com.torrotra.sdk.ling.core.ad.reward.RewardVideoAd;
import com.torrotra.sdk.ling.core.ad.reward.RewardVideoEventLoader;
import com.torrotra.sdk.ling.core.utils.AdError;
import com.torrotra.sdk.ling.core.utils.ResultBean;
import com.torrotra.sdk.model.HXErrorInfo;

import java.util.Map;

public class LingRewardVideoAdapter extends BaseAdAdapter {


    /**
     * Set only when the ad has rendered and cleared by release; the bidding, pricing and show
     * paths each check it for null.
     */
    public RewardVideoAd rewardVideoAd;
    //广告加载器
    public RewardVideoEventLoader eventLoader;

    public LingRewardVideoAdapter(Context context, AdInfo3 adInfo, HXRewardVideoAdapterListener listener) {
        super(context, adInfo, listener);
    }

    @Override
    public void reportWin(Map<String, Object> map) {

        // Bidding notices are skipped when status is BIDDING_NONE, when no ad has rendered yet, or
        // when the map is null.
        if (this.status == HXConstants.BIDDING_NONE) {
            return;
        }

        try {
            if (this.rewardVideoAd == null) {
                return;
            }
            if (map == null) {
                return;
            }
            SdkInitializer3.getInstance().notifyWinPrice(map, this.rewardVideoAd);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void reportLoss(Map<String, Object> map) {
        if (this.status == HXConstants.BIDDING_NONE) {
            return;
        }
        try {
            if (this.rewardVideoAd == null) {
                return;
            }
            if (map == null) {
                return;
            }
            SdkInitializer3.getInstance().notifyLossPrice(map, this.rewardVideoAd);

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    @Override
    public int getEcpm() {
        // Falls back to defaultEcpm when bidding is off, no ad is stored, or it has no data.
        // Otherwise the ecpm string is parsed and discounted: "120" becomes applyDiscount(120),
        // while a null or non-numeric string is caught and leaves 0, giving applyDiscount(0).
        if (this.rewardVideoAd == null || this.status == HXConstants.BIDDING_NONE) {
            return this.defaultEcpm;
        }
        ResultBean resultBean = this.rewardVideoAd.getData();
        if (resultBean == null) {
            return this.defaultEcpm;
        }
        int rs = 0;
        String ecpmStr = resultBean.getEcpm();
        try {
            rs = Integer.parseInt(ecpmStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this.applyDiscount(rs);
    }

    @Override
    public boolean isValid2() {
        return this.rewardVideoAd != null;
    }

    @Override
    public void loadAd2() {
        //1、context是否有效
        if (this.context == null) {
            // The error constant serves as both code and message here.
            this.notifyLoadFailed(new HXErrorInfo(HXConstants.ERROR_CONTEXT_NULL, HXConstants.ERROR_CONTEXT_NULL));
            return;
        }
        //2、SDK导入是否有效
        if (!SdkInitializer3.getInstance().isSdkImported()) {
            this.notifyLoadFailed(new HXErrorInfo(HXConstants.ERROR_SDK_NOT_IMPORTED, "sdk is not import"));
            return;
        }


        //加载广告
        Logger.logDebug(HXConstants.TAG, HXConstants.PRICE_UNKNOWN + " loadRewardVideoAd spaceId:" + this.positionId);

        //1、初始化
        SdkInitializer3.getInstance().init(this.adId);
        //2、实例化管理类
        LhAdSlot slot = new LhAdSlot.Builder().setPid(this.positionId).build();
        // Load success alone is only logged; the adapter waits for onRenderSuccess before treating
        // the ad as usable.
        this.eventLoader = new RewardVideoEventLoader(this.context, slot, new RewardAdLoadListener() {
            @Override
            public void onLoadSuccess(RewardVideoAd rewardVideoAd) {
                Logger.logDebug(HXConstants.TAG, HXConstants.PRICE_UNKNOWN + " onLoadSuccess");
            }

            @Override
            public void onRenderSuccess(RewardVideoAd rewardVideoAd) {
                Logger.logDebug(HXConstants.TAG, HXConstants.PRICE_UNKNOWN + " onRenderSuccess");
                // Stored before notifyLoadSucceed so listeners reacting to success already see
                // isValid2 true and can read the price.
                LingRewardVideoAdapter.this.rewardVideoAd = rewardVideoAd;
                notifyLoadSucceed();
            }

            @Override
            public void onLoadFail(AdError adError) {
                // A null error leaves code and message null; otherwise the numeric code is turned
                // into text, so 5 becomes "5".
                String code = null;
                String message = null;
                if (adError != null) {
                    code = "" + adError.getCode();
                    message = adError.getMessage();
                }
                Logger.logDebug(HXConstants.TAG, HXConstants.PRICE_UNKNOWN + " onLoadFail code:" + code + ";message:" + message);
                notifyLoadFailed(new HXErrorInfo(code, message));
            }

            @Override
            public void onAdFail(RewardVideoAd rewardVideoAd, AdError adError, int i) {
                String code = null;
                String message = null;
                if (adError != null) {
                    code = "" + adError.getCode();
                    message = adError.getMessage();
                }
                Logger.logDebug(HXConstants.TAG, HXConstants.PRICE_UNKNOWN + " onLoadFail code:" + code + ";message:" + message);
                // A failure tied to a loaded ad is reported through notifyExposeFailed rather than
                // as a load failure.
                notifyExposeFailed(new HXErrorInfo(code, message));
            }
        });
        //3、加载
        this.eventLoader.loadAd();


    }

    @Override
    public void attach(Context context) {

        // Context is checked before the ad, and the interaction listener is set before showAd so
        // click, exposure, close and reward events from the show reach the adapter.
        try {
            if (context == null) {
                this.notifyExposeFailed(new HXErrorInfo(HXConstants.ERROR_CONTEXT_NULL, "context is null"));
                return;
            }

            if (this.rewardVideoAd == null) {
                this.notifyExposeFailed(new HXErrorInfo(HXConstants.ERROR_AD_NULL, "ad is null"));
                return;
            }

            //注册广告交互回调
            this.rewardVideoAd.setInteractionListener(new RewardInteractionListener() {
                @Override
                public void onAdClicked() {
                    Logger.logDebug(HXConstants.TAG, HXConstants.PRICE_UNKNOWN + " onAdClicked");
                    notifyClicked();
                }

                @Override
                public void onAdExposure() {
                    Logger.logDebug(HXConstants.TAG, HXConstants.PRICE_UNKNOWN + " onAdExposure");
                    notifyExposed();
                }

                @Override
                public void onAdClosed() {
                    Logger.logDebug(HXConstants.TAG, HXConstants.PRICE_UNKNOWN + " onAdClosed");
                    notifyClosed();
                }

                @Override
                public void onReward(Map<String, Object> map) {
                    Logger.logDebug(HXConstants.TAG, HXConstants.PRICE_UNKNOWN + " onReward ");
                    // Each reward event is forwarded as verified with amount 1, passing the SDK's
                    // map along.
                    notifyReward(true, 1, map);
                }
            });
            //广告展示，context必须是Activity
            if (context instanceof Activity) {
                this.rewardVideoAd.showAd((Activity) context);
            } else {
                // With a non-Activity context the listener is already set but nothing is shown;
                // the caller gets ERROR_NOT_ACTIVITY.
                this.notifyExposeFailed(new HXErrorInfo(HXConstants.ERROR_NOT_ACTIVITY, "context is not activity"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception during setup or show becomes an expose failure carrying the exception
            // message.
            this.notifyExposeFailed(new HXErrorInfo(HXConstants.ERROR_EXCEPTION, e.getMessage()));
        }
    }

    @Override
    public void release() {
        // If destroy throws, the field stays set because the null assignment is skipped;
        // super.release still runs since it sits outside the try.
        try {
            if (this.rewardVideoAd != null) {
                this.rewardVideoAd.destroy();
            }
            this.rewardVideoAd = null;

        } catch (Exception e) {
            e.printStackTrace();
        }
        super.release();
    }
}
