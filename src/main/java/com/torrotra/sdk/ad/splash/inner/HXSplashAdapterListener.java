/*
 * Declares the callbacks a splash ad adapter uses: load success and failure, click, exposure,
 * exposure failure and close, each with the source BaseAdAdapter. It adds onAdSkipped, which takes
 * no arguments and is separate from onAdClosed, so the two cases can be told apart.
 */
package com.torrotra.sdk.ad.splash.inner;

import com.torrotra.sdk.AdAdapterListener;
import com.torrotra.sdk.BaseAdAdapter;
import com.torrotra.sdk.model.HXErrorInfo;

public interface HXSplashAdapterListener extends AdAdapterListener {
    /**
     * 开屏广告加载成功的回调
     */
    @Override
    void onAdLoadSucceed(BaseAdAdapter adapter);

    /**
     * 开屏广告加载失败的回调
     *
     * @param errorInfo 错误信息
     */
    @Override
    void onAdLoadFailed(BaseAdAdapter adapter, HXErrorInfo errorInfo);

    /**
     * 开屏广告点击的回调
     */
    @Override
    void onAdClicked(BaseAdAdapter adapter);

    /**
     * 开屏广告曝光的回调
     */
    @Override
    void onAdExposed(BaseAdAdapter adapter);

    /**
     * 开屏广告曝光失败的回调
     *
     * @param errorInfo 错误信息
     */
    @Override
    void onAdExposeFailed(BaseAdAdapter adapter, HXErrorInfo errorInfo);

    /**
     * 广告被关闭的回调
     */
    @Override
    void onAdClosed(BaseAdAdapter adapter);

    /**
     *  开屏广告被跳过的回调
     */
    void onAdSkipped();
}
