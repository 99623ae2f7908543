/*
 * Public entry point for rewarded video ads: the constructor hands the context, request config and
 * listener to a RewardVideoLoader and keeps it in the adapter field that AdProxy holds.
 */
package com.torrotra.sdk.ad.rewardvideo;

import android.content.Context;

import com.torrotra.sdk.AdProxy;
import com.torrotra.sdk.RewardVideoLoader;
import com.torrotra.sdk.ad.rewardvideo.inner.HXRewardVideoListener;
import com.torrotra.sdk.config.HXRequestConfig;

/**
 * 激励视频广告
 */
public class HXRewardVideoAd extends AdProxy {


    /**
     * <p>应用的Context</p>
     * <p>配置请求参数</p>
     * <p>广告事件监听类</p>
     */
    public HXRewardVideoAd(Context context, HXRequestConfig requestConfig, HXRewardVideoListener rewardVideoListener){
        adapter = new RewardVideoLoader(context,requestConfig,rewardVideoListener);
    }
}
