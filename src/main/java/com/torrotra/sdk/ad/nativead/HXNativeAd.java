/*
 * Public entry point for native ads: the constructor creates a NativeAdProvider and stores it in
 * the inherited adapter field. It gives the provider an inline HXBaseListener that turns a load
 * success into a call carrying the list of native ads. Failures are forwarded with their error,
 * and all other events are dropped.
 */
package com.torrotra.sdk.ad.nativead;

import android.content.Context;

import com.torrotra.sdk.AdProxy;
import com.torrotra.sdk.NativeAdProvider;
import com.torrotra.sdk.ad.base.HXBaseListener;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdListener;
import com.torrotra.sdk.config.HXRequestConfig;
import com.torrotra.sdk.model.HXErrorInfo;

import java.util.List;

/**
 * 原生广告
 */
public class HXNativeAd extends AdProxy {

    /**
     * <p>应用的Context</p>
     * <p>配置请求参数</p>
     * <p>广告事件监听类</p>
     */
    public HXNativeAd(Context context, HXRequestConfig requestConfig, final HXNativeAdListener adListener) {
        this.adapter = new NativeAdProvider(context, requestConfig, new HXBaseListener() {
            @Override
            public void onAdLoadSucceed() {
                List nativeAds = null;
                // The ads are read from the adapter at callback time; if this fires before the
                // constructor has assigned the field, the caller's listener gets a null list.
                if (HXNativeAd.this.adapter != null) {
                    nativeAds = HXNativeAd.this.adapter.getNativeAds();
                }
                // A null caller listener is allowed, and every forwarding step checks for it
                // first.
                if (adListener != null) {
                    adListener.onAdLoadSucceed(nativeAds);
                }
            }

            @Override
            public void onAdLoadFailed(HXErrorInfo error) {
                if (adListener == null) {
                    return;
                }
                adListener.onAdLoadFailed(error);
            }

            // Click, exposure, exposure-failure and close events are swallowed here, so an
            // HXNativeAdListener only ever hears about load results.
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
