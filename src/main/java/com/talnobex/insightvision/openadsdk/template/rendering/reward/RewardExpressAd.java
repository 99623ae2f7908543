/*
 * Rewarded video ad that does no rendering of its own. Its settings, listener, parameters and the
 * ad itself are all handed to the RewardAdManager singleton, which shows the ad. Because the
 * manager is shared, these calls affect whatever reward ad it currently holds.
 */
package com.talnobex.insightvision.openadsdk.template.rendering.reward;

import android.content.Context;

import com.talnobex.insightvision.openadsdk.api.AdSlot;
import com.talnobex.insightvision.openadsdk.api.INativeAd;
import com.talnobex.insightvision.openadsdk.template.TemplateExpressAd;

import java.util.Map;

import ad.core2.BaseTemplateRenderer;
import ad.core2.RewardAdManager;

/**
 * 激励视频广告
 */
public class RewardExpressAd extends TemplateExpressAd<INativeAd, IRewardInteractionListener> {


    public RewardExpressAd(AdSlot slot, INativeAd ad) {
        super(slot, ad);
    }


    /**
     * 仅用于接口实现
     */
    @Override
    public BaseTemplateRenderer createTemplateRenderer(Context context, INativeAd nativeAd) {
        return null;
    }

    /**
     * 是否自动关闭
     */
    public void setAutoClose(boolean autoClose) {
        RewardAdManager.getInstance().setAutoClose(autoClose);
    }

    public void readyToClose() {
    }


    public void setInteractionListener(IRewardInteractionListener listener) {
        RewardAdManager.getInstance().setInteractionListener(listener);
    }


    /**
     * 更新使用者自定义参数
     */
    public void updateRewardParams(Map<String, String> objectParams) {
        // Stores the map in the ad's extra info under "req_params" and also in the manager;
        // mNativeAd and its extra info must be non-null.
        mNativeAd.getExtraInfo().put("req_params", objectParams);
        RewardAdManager.getInstance().updateParams(objectParams);
    }

    public void showRewardAdView() {
        // The ad and slot must be set before showAd, because the reward activity reads both back
        // from the manager when it builds its view.
        RewardAdManager.getInstance().setNativeAd(mNativeAd);
        RewardAdManager.getInstance().setAdSlot(mAdSlot);
        RewardAdManager.getInstance().showAd();
    }

    @Override
    public void destroy() {
        super.destroy();
        RewardAdManager.getInstance().release();
    }
}
