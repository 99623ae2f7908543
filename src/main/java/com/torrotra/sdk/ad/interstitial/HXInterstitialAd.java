/*
 * Public entry point for interstitial ads: the constructor passes the context, request config and
 * event listener to an InterstitialAdapterFactory and keeps it in the adapter field that AdProxy
 * holds.
 */
package com.torrotra.sdk.ad.interstitial;

import android.content.Context;

import com.torrotra.sdk.AdProxy;
import com.torrotra.sdk.InterstitialAdapterFactory;
import com.torrotra.sdk.ad.interstitial.inner.HXInterstitialListener;
import com.torrotra.sdk.config.HXRequestConfig;

/**
 * 插屏广告
 */
public class HXInterstitialAd extends AdProxy {

    /**
     * <p>应用的Context</p>
     * <p>配置请求参数</p>
     * <p>广告事件监听类</p>
     */
    public HXInterstitialAd(Context context, HXRequestConfig requestConfig,HXInterstitialListener interstitialListener){
        adapter = new InterstitialAdapterFactory(context,requestConfig,interstitialListener);
    }
}
