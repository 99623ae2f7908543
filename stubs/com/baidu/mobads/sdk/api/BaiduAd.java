// Stand-in part of the Baidu Mobads SDK: a loaded ad; its eCPM level is the number after the
// placement id's last '-' ("0" without one), bidding notices are logged and answered, and its view
// is a placeholder (a solid view with the word "Ad"); a tap on it clicks and closes it.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.LinkedHashMap;

import standin.AdPlaceholder;

public abstract class BaiduAd {
    protected final Context context;
    protected final String placementId;
    private TextView view;

    protected BaiduAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    protected void post(Runnable loaded, Runnable failed) {
        new Handler(Looper.getMainLooper()).post(placementId == null || placementId.isEmpty() ? failed : loaded);
    }

    public String getECPMLevel() {
        // The price here comes from the placement id, while the SDK returns the ad's bid price.
        // For example, "123-450" gives "450", and "abc" gives "0".
        String price = placementId.substring(placementId.lastIndexOf('-') + 1);
        return price.matches("\\d+") ? price : "0";
    }

    public void setAppSid(String appSid) {
    }

    public void biddingSuccess(LinkedHashMap<String, Object> info, BiddingListener listener) {
        Log.i("BaiduAd", placementId + " win " + info);
        listener.onBiddingResult(true, "", new HashMap<>());
    }

    public void biddingFail(LinkedHashMap<String, Object> info, BiddingListener listener) {
        Log.i("BaiduAd", placementId + " loss " + info);
        listener.onBiddingResult(true, "", new HashMap<>());
    }

    protected View view() {
        if (view == null) {
            view = AdPlaceholder.view(context);
            view.setOnClickListener(v -> {
                onClicked();
                destroy();
                onClosed();
            });
        }
        return view;
    }

    public void destroy() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    protected void onClicked() {
    }

    protected void onClosed() {
    }
}
