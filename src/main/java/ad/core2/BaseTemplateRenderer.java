/*
 * The base for template ads, where subclasses supply the InsightAdView and the BaseTemplate.
 * render creates the view once and keeps it, builds a fresh template each time, hands over the
 * listener, then prepares and draws the ad. show renders on demand, adds the template to a
 * container, reports exposure to ExposeManager and calls onAdShow. Each paired field, such as
 * context and mContext, holds the same value.
 */
package ad.core2;

import android.content.Context;
import android.view.ViewGroup;

import com.talnobex.insightvision.openadsdk.api.AdSlot;
import com.talnobex.insightvision.openadsdk.api.INativeAd;
import com.talnobex.insightvision.openadsdk.api.listener.ITemplateInteractionListener;
import com.talnobex.insightvision.openadsdk.common.AdError;
import com.talnobex.insightvision.openadsdk.template.BaseTemplate;
import com.talnobex.insightvision.openadsdk.view.InsightAdView;

import java.util.Map;

/**
 * Renders one template ad: render (also called pause) builds the ad view and its template and
 * draws the ad, which answers the render listener; show, attachTo and renderInto put the ad view
 * into a container, which counts as its exposure.
 */
public abstract class BaseTemplateRenderer {
    /**
     * The simple name of the runtime subclass, used as the log tag.
     */
    public String TAG = getClass().getSimpleName();
    public final Context context;
    public final Context mContext;
    public final AdSlot adSlot;
    public final AdSlot mAdSlot;
    public final INativeAd nativeAd;
    public final INativeAd mNativeAd;
    public InsightAdView adView;
    /**
     * render assigns it together with adView.
     */
    public InsightAdView mAdView;
    public BaseTemplate template;
    public ITemplateInteractionListener listener;
    public Map<String, String> templateParams;

    public BaseTemplateRenderer(Context context, AdSlot adSlot, INativeAd nativeAd, ITemplateInteractionListener listener) {
        this.context = this.mContext = context;
        this.adSlot = this.mAdSlot = adSlot;
        this.nativeAd = this.mNativeAd = nativeAd;
        this.listener = listener;
    }

    public abstract InsightAdView createAdView(Context context);

    public abstract BaseTemplate createRenderer(Context context);

    public void setRenderListener(ITemplateInteractionListener listener) {
        this.listener = listener;
        // Also hands the listener to a template that already exists; a later render hands it over
        // again.
        if (template != null) template.setInteractionListener(listener);
    }

    public void setTemplateParams(Map<String, String> params) {
        this.templateParams = params;
    }

    public void render() {
        // A null ad fails with 20003 and builds nothing; a missing template fails with 20004
        // below.
        if (nativeAd == null) {
            InsightLog.logErrorMessage(TAG, "render: no ad");
            if (listener != null) listener.onAdRenderFail(new AdError(20003, "no ad"));
            return;
        }
        // The ad view is created once and kept across renders, while the template is replaced on
        // every call.
        if (adView == null) {
            adView = mAdView = createAdView(context);
        }
        template = createRenderer(context);
        if (template == null) {
            if (listener != null) listener.onAdRenderFail(new AdError(20004, "no template"));
            return;
        }
        // The listener is set before prepareAd and render, so render callbacks reach it.
        template.setInteractionListener(listener);
        template.prepareAd();
        template.render();
    }

    public void pause() {
        render();
    }

    public void show(ViewGroup container) {
        // Renders lazily on the first show. If rendering fails, template stays null and show
        // returns with no exposure.
        if (template == null) render();
        if (template == null || container == null) return;
        template.addToContainer(container);
        // Exposure is reported on every successful show, so each attachTo or renderInto counts
        // again.
        ExposeManager.getInstance().reportExposeEvent(nativeAd);
        // onAdShow receives the ad view, not the container.
        if (listener != null) listener.onAdShow(adView);
    }

    public void attachTo(ViewGroup container) {
        show(container);
    }

    public void renderInto(ViewGroup container) {
        show(container);
    }

    public void destroy() {
        // Only the template is destroyed and adView is left as it is. destroy before any render
        // does nothing.
        if (template != null) template.destroy();
    }
}
