/*
 * A shared base for template ads that wrap a native ad and an ad slot. Subclasses supply
 * rendering, showing and destroy. This class answers extra info and price from the wrapped native
 * ad and forwards bid win and loss results to ExposeManager.
 */
package com.talnobex.insightvision.openadsdk.common;

import android.content.Context;
import android.view.ViewGroup;

import com.talnobex.insightvision.openadsdk.api.AdSlot;
import com.talnobex.insightvision.openadsdk.api.FanTiBidLossCode;
import com.talnobex.insightvision.openadsdk.api.IExpressAd;
import com.talnobex.insightvision.openadsdk.api.INativeAd;
import com.talnobex.insightvision.openadsdk.api.listener.ITemplateInteractionListener;

import java.util.Map;

import ad.core2.ExposeManager;
import ad.core2.AdUtils;

public abstract class BaseExpressAd<T extends INativeAd, L extends ITemplateInteractionListener> implements IExpressAd<T, L> {
    public AdSlot mAdSlot;


    public L listener;
    public T mNativeAd;

    public BaseExpressAd(AdSlot adSlot, T nativeAd) {
        this.mNativeAd = nativeAd;
        this.mAdSlot = adSlot;
    }


    @Override
    public abstract void destroy();

    @Override
    public Map<String, Object> getExtInfo() {
        // With no wrapped native ad this returns null rather than an empty map.
        if (mNativeAd != null) {
            return mNativeAd.getExtraInfo();
        }
        return null;
    }

    public double getPrice() {
        return AdUtils.getAdPrice(mNativeAd);
    }

    @Override
    public void loss(Double secondPrice, FanTiBidLossCode lossCode) {
        // The loss code is sent as the string form of its numeric value, together with secondPrice
        // as passed in.
        ExposeManager.getInstance().reportLossEvent(mNativeAd, String.valueOf(lossCode.value()), secondPrice);
    }

    @Override
    public abstract void showAd(ViewGroup materialView, Context context);

    @Override
    public abstract void startRender();


    @Override
    public void setInteractionListener(L listener) {
        // The listener is only stored here and nothing in this class calls it, so subclasses must
        // notify it themselves.
        this.listener = listener;
    }

    @Override
    public void win(Double winPrice) {
        // The reported price comes from getPrice, which is the wrapped ad's own price; the
        // winPrice argument is not passed on.
        ExposeManager.getInstance().reportWinEvent(mNativeAd, getPrice());
    }
}
