// Stand-in part of the GDT (Tencent Ads) SDK: what every loaded ad has. Loads answer on the main
// looper (an empty position id fails with 5004), the eCPM is the number after the position id's
// last '-' (0 without one), win and loss notices are logged, and the ad's view is a placeholder (a
// solid view with the word "Ad"); a tap on it clicks and closes it, and, the ad being an app
// download, asks the app's download confirmation listener when one is set (the answer is logged).
package com.qq.e.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

import standin.AdPlaceholder;

public abstract class GdtAd {
    protected final Context context;
    protected final String posId;
    private TextView view;
    private DownloadConfirmListener confirm;

    protected GdtAd(Context context, String posId) {
        this.context = context;
        this.posId = posId;
    }

    protected void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (posId == null || posId.isEmpty()) {
                onFailed(new AdError(5004, "no ad"));
            } else {
                onLoaded();
            }
        });
    }

    public int getECPM() {
        String price = posId.substring(posId.lastIndexOf('-') + 1);
        return price.matches("\\d+") ? Integer.parseInt(price) : 0;
    }

    public void sendWinNotification(Map<String, Object> info) {
        Log.i("GDTAdSdk", posId + " win " + info);
    }

    public void sendLossNotification(Map<String, Object> info) {
        Log.i("GDTAdSdk", posId + " loss " + info);
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
        confirm = listener;
    }

    protected TextView view() {
        if (view == null) {
            view = AdPlaceholder.view(context);
            view.setOnClickListener(v -> {
                onClicked();
                if (confirm != null && context instanceof Activity) {
                    confirm.onDownloadConfirm((Activity) context, 0, posId, new DownloadConfirmCallBack() {
                        public void onConfirm() {
                            Log.i("GDTAdSdk", posId + " download confirmed");
                        }

                        public void onCancel() {
                            Log.i("GDTAdSdk", posId + " download cancelled");
                        }
                    });
                }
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

    protected abstract void onLoaded();

    protected abstract void onFailed(AdError error);

    protected void onClicked() {
    }

    protected void onClosed() {
    }
}
