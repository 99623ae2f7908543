/*
 * Public entry point for unified native ads: the constructor stores a UnifiedAdAdapterFactory in
 * the inherited adapter field. It gives the factory an inline HXBaseListener that forwards only
 * load outcomes to the caller's HXUnifiedNativeAdListener. On success it passes the list from
 * getUnifiedNativeAds, and on failure it passes the error. Clicks, exposures and closes stop here.
 */
package com.torrotra.sdk.ad.unified;

import android.content.Context;

import com.torrotra.sdk.AdProxy;
import com.torrotra.sdk.UnifiedAdAdapterFactory;
import com.torrotra.sdk.ad.base.HXBaseListener;
import com.torrotra.sdk.ad.unified.inner.HXUnifiedNativeAdListener;
import com.torrotra.sdk.config.HXRequestConfig;
import com.torrotra.sdk.model.HXErrorInfo;

import java.util.List;

/**
 * 统一原生广告
 */
public class HXUnifiedNativeAd extends AdProxy{

    /**
     * <p>应用的Context</p>
     * <p>配置请求参数</p>
     * <p>广告事件监听类</p>
     */
    public HXUnifiedNativeAd(Context context, HXRequestConfig requestConfig,final HXUnifiedNativeAdListener adListener){

        this.adapter = new UnifiedAdAdapterFactory(context, requestConfig, new HXBaseListener() {
            @Override
            public void onAdLoadSucceed() {
                List unifiedNativeAds = null;
                // The list is fetched only when the callback runs; if the adapter field is still
                // unassigned, for example because the callback fires inside the factory
                // constructor, a null list is delivered.
                if (HXUnifiedNativeAd.this.adapter != null) {
                    unifiedNativeAds = HXUnifiedNativeAd.this.adapter.getUnifiedNativeAds();
                }
                // Each forwarding path checks the caller's listener for null first, so
                // constructing without a listener is allowed.
                if (adListener != null) {
                    adListener.onAdLoadSucceed(unifiedNativeAds);
                }
            }

            @Override
            public void onAdLoadFailed(HXErrorInfo error) {
                if (adListener == null) {
                    return;
                }
                adListener.onAdLoadFailed(error);
            }

            // These empty overrides mean click, exposure, exposure-failure and close events never
            // reach the caller through this listener.
            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdExposed() {

            }

            @Override
            public void onAdExposeFailed(HXErrorInfo error) {

            }

            @Override
            public void onAdClosed() {

            }

        });

    }
}
