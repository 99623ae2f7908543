// Stand-in part of the Beizi ad SDK: a loaded ad loads on the main looper (an empty ad id fails),
// its eCPM is the number after the ad id's last '-' (0 without one), and its view is a placeholder
// (a solid view with the word "Ad"); a tap on it clicks and closes it.
package com.beizi.fusion;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import standin.AdPlaceholder;

abstract class BeiziAd {
    final Context context;
    final String adId;

    BeiziAd(Context context, String adId) {
        this.context = context;
        this.adId = adId;
    }

    void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adId == null || adId.isEmpty()) {
                onFailed(-1);
            } else {
                onLoaded();
            }
        });
    }

    public int getECPM() {
        String price = adId.substring(adId.lastIndexOf('-') + 1);
        return price.matches("\\d+") ? Integer.parseInt(price) : 0;
    }

    TextView placeholder() {
        TextView view = AdPlaceholder.view(context);
        view.setOnClickListener(v -> {
            onClicked();
            ((ViewGroup) v.getParent()).removeView(v);
            onClosed();
        });
        return view;
    }

    abstract void onLoaded();

    abstract void onFailed(int code);

    abstract void onClicked();

    abstract void onClosed();
}
