/*
 * Wraps a native ad for a full-screen table-screen presentation. Its entry point, showAdView,
 * places the ad, slot and listener in the shared AdListenerHub and then asks the hub to open the
 * screen. The overridden showAd and startRender are deprecated and only delegate to the base
 * class.
 */
package com.talnobex.insightvision.openadsdk.template.rendering.table;

import android.content.Context;
import android.view.ViewGroup;

import com.talnobex.insightvision.openadsdk.api.AdSlot;
import com.talnobex.insightvision.openadsdk.api.INativeAd;
import com.talnobex.insightvision.openadsdk.api.listener.ISplashInteractionListener;
import com.talnobex.insightvision.openadsdk.template.TemplateExpressAd;

import ad.core2.AdListenerHub;
import ad.core2.BaseTemplateRenderer;
import ad.core2.TableScreenAd;

public class TableScreenExpressAd extends TemplateExpressAd<INativeAd, ISplashInteractionListener> {


    public TableScreenExpressAd(AdSlot adSlot, INativeAd ad) {
        super(adSlot, ad);
    }

    @Override
    public BaseTemplateRenderer createTemplateRenderer(Context context, INativeAd ad) {
        return new TableScreenAd(context, mAdSlot, ad, listener);
    }

    @Deprecated
    @Override
    public void showAd(ViewGroup adContainer, Context context) {
        super.showAd(adContainer, context);
    }

    /**
     * The ad, slot and listener are set on the hub before openTableScreen because
     * TableScreenActivity.createRenderer reads the ad and slot back from this same hub.
     */
    public void showAdView() {
        AdListenerHub.getInstance().setNativeAd(mNativeAd);
        AdListenerHub.getInstance().setAdSlot(mAdSlot);
        AdListenerHub.getInstance().addListener(listener);
        AdListenerHub.getInstance().openTableScreen();
    }

    @Deprecated
    @Override
    public void startRender() {
        super.startRender();
    }
}
