/*
 * Splash ad wrapper that gives its base class a splash renderer. The renderer is built from the
 * stored slot, the ad stored at construction and the inherited listener.
 */
package com.talnobex.insightvision.openadsdk.template.rendering.splash;

import android.content.Context;

import com.talnobex.insightvision.openadsdk.api.AdSlot;
import com.talnobex.insightvision.openadsdk.api.INativeAd;
import com.talnobex.insightvision.openadsdk.api.listener.ISplashInteractionListener;
import com.talnobex.insightvision.openadsdk.template.TemplateExpressAd;

import ad.core2.BaseTemplateRenderer;
import ad.core2.SplashTemplateAd;

/**
 * 开屏广告
 */
public class SplashExpressAd extends TemplateExpressAd<INativeAd, ISplashInteractionListener> {

    public SplashExpressAd(AdSlot adSlot, INativeAd ad) {
        super(adSlot, ad);
    }

    @Override
    public BaseTemplateRenderer createTemplateRenderer(Context context, INativeAd ad) {
        // Uses mNativeAd from the constructor, not the ad argument. The true flag is passed
        // through unchanged.
        return new SplashTemplateAd(context, mAdSlot, mNativeAd, true, listener);
    }
}
