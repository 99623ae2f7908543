// Stand-in part of the ZY ad SDK: a loaded ad loads on the main looper (an empty ad id fails), its
// eCPM level is the number after the ad id's last '-' ("0" without one), win and loss notices are
// logged, and its view is a placeholder (a solid view with the word "Ad"); a tap on it clicks and
// closes it.
package cj.mobile.zy.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

import standin.AdPlaceholder;

public abstract class ZyAd {
    final Context context;
    final String adId;
    private TextView view;

    ZyAd(Context context, String adId) {
        this.context = context;
        this.adId = adId;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adId == null || adId.isEmpty()) {
                onError(-1, "empty ad id");
            } else {
                onLoad();
            }
        });
    }

    public String getECpmLevel() {
        String price = adId.substring(adId.lastIndexOf('-') + 1);
        return price.matches("\\d+") ? price : "0";
    }

    public List<String> getECpmLevels() {
        return Collections.singletonList(getECpmLevel());
    }

    public void sendWinNotice(int price) {
        Log.i("LYAd", adId + " win " + price);
    }

    public void sendLossNotice(int price, String reason, String winner) {
        Log.i("LYAd", adId + " loss " + price + " " + reason + " " + winner);
    }

    public void openAdInNativeBrowser(boolean system) {
    }

    public void destroy() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    View view() {
        if (view == null) {
            view = AdPlaceholder.view(context);
            view.setOnClickListener(v -> {
                onClick();
                destroy();
                onClose();
            });
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                public void onViewAttachedToWindow(View v) {
                    onExposure();
                }

                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        return view;
    }

    abstract void onLoad();

    abstract void onError(int code, String message);

    abstract void onExposure();

    abstract void onClick();

    void onClose() {
    }
}
