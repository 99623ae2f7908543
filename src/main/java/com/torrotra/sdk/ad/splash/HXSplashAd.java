/*
 * Public entry point for splash ads: the constructor wraps the context, request config and
 * listener in a SplashAdapterFactory and assigns it to the adapter field that AdProxy holds.
 */
package com.torrotra.sdk.ad.splash;

import android.content.Context;

import com.torrotra.sdk.AdProxy;
import com.torrotra.sdk.SplashAdapterFactory;
import com.torrotra.sdk.ad.splash.inner.HXSplashListener;
import com.torrotra.sdk.config.HXRequestConfig;

/**
 * 开屏广告
 */
public class HXSplashAd extends AdProxy {

    /**
     * <p>应用的Context</p>
     * <p>配置请求参数</p>
     * <p>广告事件监听类</p>
     */
    public HXSplashAd(Context context, HXRequestConfig requestConfig,HXSplashListener splashListener){
        this.adapter = new SplashAdapterFactory(context,requestConfig,splashListener);
    }

}
