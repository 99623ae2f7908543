/*
 * InsightAdView subclass that adds only a context-only constructor; all of its behaviour comes
 * from the parent class.
 */
package com.talnobex.insightvision.openadsdk.template.rendering.reward;

import android.content.Context;

import com.talnobex.insightvision.openadsdk.view.InsightAdView;

/**
 * The full-screen view a reward ad is drawn in.
 */
public class RewardView extends InsightAdView {
    public RewardView(Context context) {
        super(context);
    }
}
