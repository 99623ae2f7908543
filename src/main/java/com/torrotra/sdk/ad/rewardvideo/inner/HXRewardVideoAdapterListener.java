/*
 * Declares the callbacks a rewarded video adapter reports: the shared AdAdapterListener load,
 * click, exposure and close events, each with its source adapter. It adds three video-only
 * callbacks that take no adapter argument. onReward receives a withAd flag, an integer total and
 * an extras map. onVideoComplete and onVideoError signal the end of playback or a playback
 * failure.
 */
package com.torrotra.sdk.ad.rewardvideo.inner;

import com.torrotra.sdk.AdAdapterListener;
import com.torrotra.sdk.BaseAdAdapter;
import com.torrotra.sdk.model.HXErrorInfo;

import java.util.Map;

public interface HXRewardVideoAdapterListener extends AdAdapterListener{
    /*
     * 拉取广告成功的回调
     */
    @Override
    void onAdLoadSucceed(BaseAdAdapter adapter);

    /*
     * 拉取广告失败的回调
     * @param errorInfo 错误信息
     */
    @Override
    void onAdLoadFailed(BaseAdAdapter adapter, HXErrorInfo errorInfo);

    /*
     * 广告点击的回调
     */
    @Override
    void onAdClicked(BaseAdAdapter adapter);

    /*
     * 广告曝光的回调
     */
    @Override
    void onAdExposed(BaseAdAdapter adapter);

    /*
     * 广告曝光失败的回调
     * @param errorInfo 错误信息
     */
    @Override
    void onAdExposeFailed(BaseAdAdapter adapter, HXErrorInfo errorInfo);

    /**
     * 获得奖励的回调
     */
    void onReward(boolean withAd, int total, Map<String, Object> extras);

    /*
     * 视频播放结束的回调
     */
    void onVideoComplete();

    /**
     * 视频播放失败的回调
     */
    void onVideoError();

    /*
     * 关闭广告的回调
     */
    @Override
    void onAdClosed(BaseAdAdapter adapter);
}
