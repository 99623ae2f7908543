/*
 * A splash ad view that adds nothing to SplashTemplateView. It passes its context, renderer, slot
 * and ad straight to the parent constructor.
 */
package ad.core2;

import android.content.Context;

import com.talnobex.insightvision.openadsdk.api.AdSlot;
import com.talnobex.insightvision.openadsdk.api.INativeAd;
import com.talnobex.insightvision.openadsdk.template.rendering.splash.SplashRenderer;

public class SplashAdRenderer extends SplashTemplateView {
    public SplashAdRenderer(Context context, SplashRenderer splashRenderer, AdSlot adSlot, INativeAd nativeAd) {
        super(context, splashRenderer, adSlot, nativeAd);
    }
}
