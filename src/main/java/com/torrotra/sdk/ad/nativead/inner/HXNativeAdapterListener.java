package com.torrotra.sdk.ad.nativead.inner;

import com.torrotra.sdk.AdAdapterListener;
import com.torrotra.sdk.BaseAdAdapter;
import com.torrotra.sdk.model.HXErrorInfo;

/**
 * Listener of NativeAdAdapter
 */
public interface HXNativeAdapterListener extends AdAdapterListener{

    /**
     * 拉取广告成功
     */
    @Override
    void onAdLoadSucceed(BaseAdAdapter adapter);

    /**
     * 拉取广告失败
     * 
     * @param errorInfo 错误信息
     */
    @Override
    void onAdLoadFailed(BaseAdAdapter adapter, HXErrorInfo errorInfo);

    /**
     * 广告点击
     */
    @Override
    void onAdClicked(BaseAdAdapter adapter);

    /**
     * 广告曝光
     */
    @Override
    void onAdExposed(BaseAdAdapter adapter);

    /**
     * 广告曝光失败
     * 
     * @param errorInfo 错误信息
     */
    @Override
    void onAdExposeFailed(BaseAdAdapter adapter, HXErrorInfo errorInfo);

    /*
     * 关闭广告
     */
    @Override
    void onAdClosed(BaseAdAdapter adapter);
    
}
