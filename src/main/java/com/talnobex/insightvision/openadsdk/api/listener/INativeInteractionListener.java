/*
 * Each event passes both the view involved and the ad, so one listener can serve several ads.
 */
package com.talnobex.insightvision.openadsdk.api.listener;

import android.view.View;

import com.talnobex.insightvision.openadsdk.api.INativeAd;

/** A native ad's show and click events. */
public interface INativeInteractionListener {
    void onAdClicked(View view, INativeAd ad);

    void onAdShow(View view, INativeAd ad);
}
