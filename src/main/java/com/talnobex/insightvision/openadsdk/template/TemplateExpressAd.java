/*
 * Template-based express ad that creates its renderer lazily through the subclass factory and
 * hands showing, rendering and destruction to it. Whichever of showAd or startRender runs first
 * creates the renderer and so decides its Context: the caller's context for showAd, getContext()
 * for startRender.
 */
package com.talnobex.insightvision.openadsdk.template;

import android.content.Context;
import android.view.ViewGroup;

import com.talnobex.insightvision.openadsdk.api.AdSlot;
import com.talnobex.insightvision.openadsdk.api.FanTiAdSdk;
import com.talnobex.insightvision.openadsdk.api.INativeAd;
import com.talnobex.insightvision.openadsdk.api.listener.ITemplateInteractionListener;
import com.talnobex.insightvision.openadsdk.common.BaseExpressAd;

import ad.core2.BaseTemplateRenderer;

public abstract class TemplateExpressAd<T extends INativeAd, L extends ITemplateInteractionListener> extends BaseExpressAd<INativeAd, ITemplateInteractionListener> {
    public Context mContext;
    public BaseTemplateRenderer mBaseTemplateRenderer;

    public TemplateExpressAd(AdSlot adSlot, INativeAd nativeAd) {
        super(adSlot, nativeAd);
    }

    public abstract BaseTemplateRenderer createTemplateRenderer(Context context, INativeAd nativeAd);

    @Override
    public void destroy() {
        if (mBaseTemplateRenderer != null) {
            mBaseTemplateRenderer.destroy();
        }
    }

    public Context getContext() {
        // Falls back to the SDK-wide context while mContext is null.
        return mContext != null ? mContext : FanTiAdSdk.getContext();
    }

    /**
     * Creates the renderer once; if the factory returns null, the next call tries again and
     * callers skip their work.
     */
    private void checkAndInitRenderer(Context context) {
        if (mBaseTemplateRenderer == null) {
            mBaseTemplateRenderer = createTemplateRenderer(context, mNativeAd);
        }
    }

    @Override
    public void showAd(ViewGroup container, Context context) {
        // The passed context is used only when no renderer exists yet.
        checkAndInitRenderer(context);
        if (mBaseTemplateRenderer != null) {
            mBaseTemplateRenderer.show(container);
        }

    }

    @Override
    public void startRender() {
        checkAndInitRenderer(getContext());
        if (mBaseTemplateRenderer != null) {
            // The listener is attached before render, so the renderer has it before any later
            // callbacks.
            mBaseTemplateRenderer.setRenderListener(listener);
            mBaseTemplateRenderer.render();
        }
    }
}
