/*
 * Public entry point for icon ads: the constructor builds an IconAdapterFactory from the context,
 * request config and listener and stores it in the adapter field that AdProxy holds.
 */
package com.torrotra.sdk.ad.icon;

import android.content.Context;

import com.torrotra.sdk.AdProxy;
import com.torrotra.sdk.IconAdapterFactory;
import com.torrotra.sdk.ad.icon.inner.HXIconListener;
import com.torrotra.sdk.config.HXRequestConfig;

/***
 * 图标广告
 */
public class HXIconAd extends AdProxy {

    /**
     * <p>应用的Context</p>
     * <p>配置请求参数</p>
     * <p>广告事件监听类</p>
     */
    public HXIconAd(Context context, HXRequestConfig requestConfig, HXIconListener iconListener){
        adapter = new IconAdapterFactory(context,requestConfig,iconListener);
    }
}
