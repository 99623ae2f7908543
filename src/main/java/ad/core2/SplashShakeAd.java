/*
 * Builds the splash template as usual, then adds the shake view to its ad view.
 */
package ad.core2;

import android.content.Context;

import com.talnobex.insightvision.openadsdk.api.AdSlot;
import com.talnobex.insightvision.openadsdk.api.INativeAd;
import com.talnobex.insightvision.openadsdk.template.rendering.splash.SplashRenderer;

/**
 * A splash ad that also takes a shake: its shake hint is put over the splash.
 */
public class SplashShakeAd extends SplashTemplateView {
    public SplashShakeAd(Context context, SplashRenderer renderer, AdSlot adSlot, INativeAd nativeAd) {
        super(context, renderer, adSlot, nativeAd);
    }

    @Override
    public void bindViews() {
        // The splash is bound first, so the shake view is added after the splash's own views.
        super.bindViews();
        addShakeView(adView);
    }
}
