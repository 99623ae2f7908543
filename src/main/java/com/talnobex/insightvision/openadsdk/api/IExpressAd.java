/*
 * Generic over the native ad type and the listener type, so a splash ad can take an
 * ISplashInteractionListener. Render results arrive through the listener's onAdRenderSuccess or
 * onAdRenderFail, and win and loss pass a price with the bid outcome.
 */
package com.talnobex.insightvision.openadsdk.api;

import android.content.Context;
import android.view.ViewGroup;

import com.talnobex.insightvision.openadsdk.api.listener.ITemplateInteractionListener;

import java.util.Map;

/**
 * A template ad the host shows: render it, put it into a container, report the bid outcome.
 */
public interface IExpressAd<T extends INativeAd, L extends ITemplateInteractionListener> extends INotConfused {
    void destroy();

    Map<String, Object> getExtInfo();

    void loss(Double secondPrice, FanTiBidLossCode lossCode);

    void win(Double winPrice);

    void showAd(ViewGroup container, Context context);

    void startRender();

    void setInteractionListener(L listener);
}
