/*
 * Loads and shows a splash ad through the SAAllianceAd API, inside the BaseAdAdapter lifecycle.
 * loadAd2 checks the context and whether the SDK is present, then initializes the SDK through the
 * AllianceSdkInitializer singleton; on success, createAndLoadSplash requests the ad. The load
 * callback stores the SASplashAd in splashAd, which isValid2, showAd, getEcpm and reportWin all
 * read. showAd needs both splashAd and allianceAd, so it only works after a successful load, and
 * it renders the ad into a new HXContainer added to the caller's view group. release destroys the
 * splash ad and clears both references before the base release runs.
 */
package com.torrotra.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torrotra.sdk.ad.splash.inner.HXSplashAdapterListener;
import com.torrotra.sdk.ling.yt.api.SAAllianceAd;
import com.torrotra.sdk.ling.yt.api.SAAllianceAdParams;
import com.torrotra.sdk.ling.yt.api.SAAllianceAdSdk;
import com.torrotra.sdk.ling.yt.api.splash.SASplashAd;
import com.torrotra.sdk.ling.yt.api.splash.SASplashAdInteractionListener;
import com.torrotra.sdk.ling.yt.api.splash.SASplashAdLoadListener;
import com.torrotra.sdk.model.HXErrorInfo;
import com.torrotra.sdk.widget.HXContainer;

import java.util.Map;

public class AllianceSplashAdapter extends BaseAdAdapter {
    /**
     * Set only by a successful load callback; when it is non-null, isValid2 reports a usable ad
     * and getEcpm parses its price from it.
     */
    public SASplashAd splashAd;
    /**
     * Created on each load from the current Activity; showSplash and the bidding win and loss
     * reports go through this object rather than through splashAd.
     */
    public SAAllianceAd allianceAd;

    /**
     * Wrapper view created on each showAd call; the splash is rendered into it, and it is the view
     * added to the caller's container.
     */
    public HXContainer container;
    public AllianceSplashAdapter(Context context, AdInfo3 adInfo, HXSplashAdapterListener listener) {
        super(context, adInfo, listener);
    }

    @Override
    public boolean isValid2() {
        return splashAd != null;
    }

    @Override
    public void loadAd2() {
        // 提前校验 Context
        if (context == null) {
            notifyLoadFailed(new HXErrorInfo(HXConstants.ERROR_CONTEXT_NULL, HXConstants.ERROR_CONTEXT_NULL));
            return;
        }
        // 检查 SDK 是否可用
        if (!AllianceSdkInitializer.getInstance().isSdkAvailable()) {
            notifyLoadFailed(new HXErrorInfo(HXConstants.ERROR_SDK_NOT_IMPORTED, "sdk is not import"));
            return;
        }
        Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_REWARD + " loadSplashAd " + "spaceId:" + positionId);

        // 初始化
        AllianceSdkInitializer.getInstance().init(adId, new InitCallback() {
            @Override
            public void onSuccess() {
                createAndLoadSplash();
            }

            @Override
            public void onError(int code, String message) {
                // 通知初始化失败
                notifyLoadFailed(new HXErrorInfo(HXConstants.ERROR_TIMEOUT, "sdk init fail"));
            }
        });
    }
    /**
     * Runs only after SDK init succeeds, and fails early unless the context is an Activity,
     * because createSAAllianceAd is given the context cast to Activity.
     */
    public final void createAndLoadSplash() {
        // 开屏广告需要 Activity
        if (!(context instanceof Activity)) {
            notifyLoadFailed(new HXErrorInfo(HXConstants.ERROR_NOT_ACTIVITY, HXConstants.ERROR_NOT_ACTIVITY));
            return;
        }

        SAAllianceAdParams params = new SAAllianceAdParams();
        params.setPosId(positionId);
        //设置是否设置静音播放，true为静音
        params.setMute(true);
        //设置是否开启摇一摇
        if(!AllianceSdkInitializer.getInstance().isSensorEnabled()) {
            params.setEnableShake(false);
        }

        allianceAd = SAAllianceAdSdk.getSAAllianceAdManager().createSAAllianceAd((Activity) context);
        // The null second argument and timeoutMs go straight to the SDK; results arrive
        // asynchronously through the listener below.
        allianceAd.loadSASplashAd(params, null, timeoutMs, new SASplashAdLoadListener() {
            @Override
            public void onError(int code, String msg) {
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_REWARD + " onError code:" + code + ";message:" + msg);
                //广告加载失败, code:广告错误码, msg:广告错误信息
                notifyLoadFailed(new HXErrorInfo("" + code, msg));
            }

            @Override
            public void onSplashAdLoad(SASplashAd sasplashAd) {
                //广告加载成功
                if (sasplashAd == null) {
                    return;
                }
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_REWARD + " onAdLoadSucceed");

                splashAd = sasplashAd;
                notifyLoadSucceed();

            }

            // Only logs; the adapter's listener gets no notification from this callback.
            @Override
            public void onTimeOut() {
                //广告素材加载超时
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_REWARD + " onTimeOut");
            }

            @Override
            public void onResourceLoad() {
                Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_REWARD + " onResourceLoad");
            }

        });
    }
    @Override
    public void showAd(ViewGroup container) {
        try {
            // 1. 基础空值检查
            if (container == null) {
                notifyExposeFailed(new HXErrorInfo(HXConstants.ERROR_CONTAINER_NULL, "container is null"));
                return;
            }
            if (context == null) {
                notifyExposeFailed(new HXErrorInfo(HXConstants.ERROR_CONTEXT_NULL, HXConstants.ERROR_CONTEXT_NULL));
                return;
            }
            // Both references are required: splashAd receives the interaction listener and
            // allianceAd does the rendering.
            if (splashAd == null || allianceAd == null) {
                notifyExposeFailed(new HXErrorInfo(HXConstants.ERROR_AD_NULL, "ad is null"));
                return;
            }
            // Registered before showSplash is called. Skip and countdown end both map to
            // notifyClosed, so either one ends the ad for the listener.
            splashAd.setSplashAdInteractionListener(new SASplashAdInteractionListener() {
                @Override
                public void onAdShow() {
                    //广告展示成功
                    Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_REWARD + " onAdShow");
                    notifyExposed();
                }

                @Override
                public void onAdClick() {
                    //广告点击
                    Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_REWARD + " onAdClick");
                    notifyClicked();
                }

                @Override
                public void onAdSkip() {
                    //广告被跳过会回调
                    Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_REWARD + " onAdSkip");
                    notifyClosed();
                }

                @Override
                public void onAdTimeOver() {
                    //广告倒计时结束回调
                    Logger.logDebug(HXConstants.TAG, HXConstants.EVENT_AD_REWARD + " onAdTimeOver");
                    notifyClosed();
                }
            });
            // The width and height fields become FrameLayout params for the new container; the ad
            // is rendered into it before it is attached to the caller's container.
            this.container = new HXContainer(context);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
            this.container.setLayoutParams(layoutParams);
            allianceAd.showSplash(this.container);
            container.addView(this.container);
        } catch (Exception e) {
            e.printStackTrace();
            notifyExposeFailed(new HXErrorInfo(HXConstants.ERROR_EXCEPTION, e.getMessage()));
        }
    }

    @Override
    public int getEcpm() {
        // With no ad, or when status is BIDDING_NONE, the configured defaultEcpm is returned
        // without a discount.
        if (splashAd == null ||  status == HXConstants.BIDDING_NONE) {
            return defaultEcpm;
        }
        // If the SDK price string is not an integer, for example "12.5" or null, p stays 0 and the
        // result is applyDiscount(0).
        int p = 0;
        try {
            String str = splashAd.getECPM();
            p = Integer.parseInt(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return applyDiscount(p);
    }
    @Override
    public void reportLoss(Map<String, Object> param) {
        if(status == HXConstants.BIDDING_NONE){
            return;
        }
        // Delegated to the initializer with the current allianceAd and the caller's params
        // unchanged.
        AllianceSdkInitializer.getInstance().reportBiddingLoss(allianceAd, param);
    }

    @Override
    public void reportWin(Map<String, Object> param) {
        if(status == HXConstants.BIDDING_NONE || allianceAd == null || splashAd == null){
            return;
        }
        try {
            int p = Integer.parseInt(splashAd.getECPM());
            // The win is reported at the parsed ECPM minus one, so "300" is sent as 299; if
            // parsing fails, the exception is caught and no win is reported.
            AllianceSdkInitializer.getInstance().reportBiddingWin(allianceAd, p - 1, param);

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    @Override
    public void release() {
        // The splash ad is destroyed before its reference is dropped; allianceAd is only cleared,
        // then the base class releases its own state.
        if (splashAd != null) {
            splashAd.destroy();
            splashAd = null;
        }
        allianceAd = null;
        super.release();
    }
}
