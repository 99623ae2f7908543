/*
 * Implemented by the host. Only a render failure carries details, as an AdError with a code and
 * message, while click and show pass just the view.
 */
package com.talnobex.insightvision.openadsdk.api.listener;

import android.view.View;

import com.talnobex.insightvision.openadsdk.common.AdError;

/** A template ad's render, show, click, shake and close events. */
public interface ITemplateInteractionListener {
    void onAdClicked(View view);
    void onAdShow(View view);
    void onAdClosed();
    void onAdFinished();
    void onAdRenderSuccess();
    void onAdRenderFail(AdError error);
    void onAdShake();
}
