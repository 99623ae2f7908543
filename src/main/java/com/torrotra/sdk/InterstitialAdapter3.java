/*
 * Loads and shows an interstitial ad through CJInterstitial, inside the BaseAdAdapter lifecycle.
 * loadAd2 checks the context and whether the SDK is present, then initializes through the
 * SdkInitializer2 singleton, whose success callback runs createAndLoadInterstitial. The listener
 * passed to loadAd maps load, error, show, click and close to the base notify methods. attach
 * shows the loaded ad and needs an Activity. getEcpm reads the ad's own price, and the win and
 * loss reports do nothing.
 */
package com.torrotra.sdk;

import android.app.Activity;
import android.content.Context;

import com.torrotra.sdk.ad.interstitial.inner.HXInterstitialAdapterListener;
import com.torrotra.sdk.ling.CJInterstitial;
import com.torrotra.sdk.ling.listener.CJInterstitialListener;
import com.torrotra.sdk.model.HXErrorInfo;

import java.util.Map;

public class InterstitialAdapter3 extends BaseAdAdapter {
    /**
     * Assigned as soon as loading starts, before onLoad, so isValid2 is true while a load is
     * pending or after it has failed.
     */
    public CJInterstitial interstitialAd;

    public InterstitialAdapter3(Context context, AdInfo3 ad, HXInterstitialAdapterListener listener) {
        super(context, ad, listener);
    }

    @Override
    public boolean isValid2() {
        return interstitialAd != null;
    }

    @Override
    public void loadAd2() {
        // 提前校验 Context
        if (context == null) {
            notifyLoadFailed(new HXErrorInfo(HXConstants.ERROR_CONTEXT_NULL, HXConstants.ERROR_CONTEXT_NULL));
            return;
        }
        // 检查 SDK 是否可用
        if (!SdkInitializer2.getInstance().isSdkAvailable()) {
            notifyLoadFailed(new HXErrorInfo(HXConstants.ERROR_SDK_NOT_IMPORTED, "sdk is not import"));
            return;
        }

        Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_RENDER + " loadInterstitialAd " + "spaceId:" + positionId);

        // 初始化
        SdkInitializer2.getInstance().init(adId, new InitCallback2() {
            @Override
            public void onSuccess() {
                createAndLoadInterstitial();
            }

            @Override
            public void onFail(int code, String message) {
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_RENDER + " onInitFail code:" + code  + ";message:"+ message);
                // 通知初始化失败
                notifyLoadFailed(new HXErrorInfo(String.valueOf(code), message));
            }
        });
    }

    /**
     * Exceptions thrown while creating or loading the ad are only printed, and no load failure is
     * notified for them.
     */
    public final void createAndLoadInterstitial() {
        try {
            interstitialAd = new CJInterstitial();
            interstitialAd.loadAd(context, positionId, new CJInterstitialListener() {
                @Override
                public void onLoad() {
                    //当广告素材拉取成功后执行
                    Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_RENDER + " onLoad");
                    notifyLoadSucceed();
                }

                @Override
                public void onError(String errorCode, String message) {
                    //errorCode:错误码，message:错误提示
                    Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_RENDER + " onError code:" + errorCode + ";message:" + message);
                    notifyLoadFailed(new HXErrorInfo(errorCode, message));
                }

                @Override
                public void onShow() {
                    //广告展示后执行
                    Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_RENDER + " onShow");
                    notifyExposed();
                }

                @Override
                public void onClick() {
                    //广告点击后执行
                    Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_RENDER + " onClick");
                    notifyClicked();
                }

                @Override
                public void onClose() {
                    //广告关闭后执行
                    Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_RENDER + " onClose");
                    notifyClosed();
                }
            });
        } catch (Exception e) {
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
            if (interstitialAd == null) {
                notifyExposeFailed(new HXErrorInfo(HXConstants.ERROR_AD_NULL, "ad is null"));
                return;
            }
            // Showing requires an Activity; any other context, such as the application context,
            // gets ERROR_NOT_ACTIVITY.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                interstitialAd.showAd(activity);
            } else {
                notifyExposeFailed(new HXErrorInfo(HXConstants.ERROR_NOT_ACTIVITY, "context is not activity"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            notifyExposeFailed(new HXErrorInfo(HXConstants.ERROR_EXCEPTION, e.getMessage()));
        }
    }

    @Override
    public int getEcpm() {
        // With no ad, or when status is BIDDING_NONE, defaultEcpm is returned without a discount.
        if (interstitialAd == null ||  status == HXConstants.BIDDING_NONE) {
            return defaultEcpm;
        }
        return applyDiscount(interstitialAd.getEcpm());
    }

    /**
     * Bidding outcomes are not forwarded to the SDK for this ad type.
     */
    @Override
    public void reportWin(Map<String, Object> param) {
    }

    @Override
    public void reportLoss(Map<String, Object> param) {

    }

    @Override
    public void release() {

        // Exceptions from destroy are caught here, so super.release still runs.
        try {
            if (interstitialAd != null) {
                interstitialAd.destroy();
            }
            interstitialAd = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.release();
    }
}
