package com.baihemob.ad.ad.impl;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.baihemob.ad.ad.bean.AdInfo;
import com.baihemob.ad.ad.listener.BannerAdListener;
import com.baihemob.ad.exception.AdError;

import standin.AdPlaceholder;

/** Stand-in for the Baihe ad SDK (com.baihemob.ad): see standin.AdPlaceholder. */
public class ServiceAd {
    private final Activity activity;
    private final ViewGroup container;
    private String adId;
    private BannerAdListener listener;
    private View view;

    public ServiceAd(Activity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    public void setAdId(String id) { adId = id; }
    public void showCloseView() { }
    public void setAutoRefreshInterval(int seconds) { }
    public void setChannel(String channel) { }
    public void setAdListener(BannerAdListener l) { listener = l; }

    /** Loads the placeholder into the container: received, exposed, clicked, closed. */
    public void loadAd() {
        AdPlaceholder.run(() -> {
            if (TextUtils.isEmpty(adId)) {
                listener.onAdFailed(new AdError("ad id is empty"));
                return;
            }
            AdInfo info = new AdInfo(adId);
            view = AdPlaceholder.view(activity);
            container.addView(view);
            listener.onAdReceive(info);
            AdPlaceholder.run(() -> listener.onAdExpose(info), () -> listener.onAdClick(info), () -> listener.onAdClose(info));
        });
    }

    public int getBidPrice() {
        return AdPlaceholder.price(adId);
    }

    public void sendWinNotice(int price) {
        AdPlaceholder.notice("Baihe", adId, "win " + price);
    }

    public void sendLossNotice(int winPrice) {
        AdPlaceholder.notice("Baihe", adId, "loss, win price " + winPrice);
    }

    public void release() {
        view = null;
    }
}
