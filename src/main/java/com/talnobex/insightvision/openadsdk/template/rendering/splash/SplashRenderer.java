/*
 * InsightAdView subclass that adds only a context-only constructor; all of its behaviour comes
 * from the parent class.
 */
package com.talnobex.insightvision.openadsdk.template.rendering.splash;

import android.content.Context;

import com.talnobex.insightvision.openadsdk.view.InsightAdView;

/**
 * The full-screen view a splash ad is drawn in.
 */
public class SplashRenderer extends InsightAdView {
    public SplashRenderer(Context context) {
        super(context);
    }
}
