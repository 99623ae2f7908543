// Stand-in for the WindMill (ToBid) ad SDK's splash ad: loads on the main looper (an empty
// placement id fails), its eCPM is the number after the placement id's last '-' (0 without one);
// showAd puts a placeholder (a solid view with the word "Ad") into the container, a tap on it
// clicks and closes it.
package com.windmill.sdk.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.models.WindMillError;

import java.util.ArrayList;
import java.util.List;

import standin.AdPlaceholder;

public class WMSplashAd {
    private final Activity activity;
    private final WMSplashAdRequest request;
    private final WMSplashAdListener listener;
    private AdInfo info;

    public WMSplashAd(Activity activity, WMSplashAdRequest request, WMSplashAdListener listener) {
        this.activity = activity;
        this.request = request;
        this.listener = listener;
    }

    public void loadAdOnly() {
        new Handler(Looper.getMainLooper()).post(() -> {
            String id = request.placementId;
            if (id == null || id.isEmpty()) {
                listener.onSplashAdFailToLoad(new WindMillError(600100, "empty placement id"), id);
                return;
            }
            String price = id.substring(id.lastIndexOf('-') + 1);
            info = new AdInfo(price.matches("\\d+") ? price : "0");
            listener.onSplashAdSuccessLoad(id);
        });
    }

    public List<AdInfo> checkValidAdCaches() {
        List<AdInfo> list = new ArrayList<>();
        if (info != null) list.add(info);
        return list;
    }

    public void showAd(ViewGroup container) {
        TextView view = AdPlaceholder.view(activity);
        view.setOnClickListener(v -> {
            listener.onSplashAdClicked(info);
            container.removeView(view);
            listener.onSplashClosed(info);
        });
        container.removeAllViews();
        container.addView(view, new ViewGroup.LayoutParams(-1, -1));
        listener.onSplashAdSuccessPresent(info);
    }
}
