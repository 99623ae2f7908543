// Stand-in for the HUAWEI Ads SDK's splash ad: loads on the main looper (an empty slot id fails);
// its view is the placeholder SplashView, and showAd shows it; a tap on it clicks and dismisses it.
package com.huawei.hms.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.splash.listener.SplashListener;
import com.huawei.hms.ads.splash.listener.SplashLoadListener;

public class SplashAd {
    private final Context context;
    private String slotId;
    private SplashListener listener;
    private SplashView view;

    public SplashAd(Context context) {
        this.context = context;
    }

    public void setAdParam(String slotId, int orientation, AdParam param) {
        this.slotId = slotId;
    }

    public void setAudioFocusType(int type) {
    }

    public void setSplashListener(SplashListener listener) {
        this.listener = listener;
    }

    public void loadAd(SplashLoadListener loadListener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (slotId == null || slotId.isEmpty()) {
                loadListener.onAdLoadFailed(-1);
            } else {
                loadListener.onAdLoadSuccess(this);
            }
        });
    }

    public SplashView getSplashView() {
        if (view == null) {
            view = new SplashView(context);
            view.setOnClickListener(v -> {
                listener.onAdClick();
                ((ViewGroup) v.getParent()).removeView(v);
                listener.onAdDismissed();
            });
        }
        return view;
    }

    public void showAd(boolean skipDefault) {
        listener.onAdShowed();
    }
}
