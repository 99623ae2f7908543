/*
 * Lists the events an interstitial ad adapter reports: load succeeded or failed, clicked, exposed,
 * exposure failed and closed. Each callback carries the originating BaseAdAdapter, and failure
 * callbacks also carry an HXErrorInfo. No methods beyond those of AdAdapterListener are added.
 */
package com.torrotra.sdk.ad.interstitial.inner;

import com.torrotra.sdk.AdAdapterListener;
import com.torrotra.sdk.BaseAdAdapter;
import com.torrotra.sdk.model.HXErrorInfo;

public interface HXInterstitialAdapterListener extends AdAdapterListener {

    /**
     * 拉取广告成功
     */
    @Override
    void onAdLoadSucceed(BaseAdAdapter adapter);

    /**
     * 拉取广告失败
     * @param error 错误信息
     */
    @Override
    void onAdLoadFailed(BaseAdAdapter adapter, HXErrorInfo error);

    /**
     * 广告点击
     */
    @Override
    void onAdClicked(BaseAdAdapter adapter);

    /*
     * 广告曝光
     */
    @Override
    void onAdExposed(BaseAdAdapter adapter);

    /*
     * 广告曝光失败
     * @param error 错误信息
     */
    @Override
    void onAdExposeFailed(BaseAdAdapter adapter, HXErrorInfo error);

    /**
     * 关闭插屏广告
     */
    @Override
    void onAdClosed(BaseAdAdapter adapter);

}
