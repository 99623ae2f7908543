/*
 * Feed template ad. The TemplateExpressAd base holds the slot, the ad and the listener, and this
 * subclass only supplies a FeedTemplateAd renderer built from them.
 */
package com.talnobex.insightvision.openadsdk.template.rendering.feed;

import android.content.Context;

import com.talnobex.insightvision.openadsdk.api.AdSlot;
import com.talnobex.insightvision.openadsdk.api.INativeAd;
import com.talnobex.insightvision.openadsdk.api.listener.ITemplateInteractionListener;
import com.talnobex.insightvision.openadsdk.template.TemplateExpressAd;

import ad.core2.BaseTemplateRenderer;
import ad.core2.FeedTemplateAd;

/**
 * 渲染 Feed 广告
 */
public class FeedExpressAd extends TemplateExpressAd<INativeAd, ITemplateInteractionListener> {

    public FeedExpressAd(AdSlot slot, INativeAd ad) {
        super(slot, ad);
    }

    @Override
    public BaseTemplateRenderer createTemplateRenderer(Context context, INativeAd nativeAd) {
        // Passes the listener reference held at call time, so a listener assigned afterwards does
        // not reach this renderer.
        return new FeedTemplateAd(context, mAdSlot, nativeAd, listener);
    }
}
