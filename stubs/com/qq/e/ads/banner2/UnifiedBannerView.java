// Stand-in for the GDT (Tencent Ads) SDK's banner: a frame that shows the placeholder once loaded;
// exposure fires when it is attached.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (posId == null || posId.isEmpty()) {
                listener.onNoAD(new AdError(5004, "no ad"));
                return;
            }
            TextView view = new TextView(getContext());
            view.setText("Ad");
            view.setGravity(Gravity.CENTER);
            view.setTextColor(Color.WHITE);
            view.setBackgroundColor(Color.rgb(0x33, 0x66, 0x99));
            view.setOnClickListener(v -> {
                listener.onADClicked();
                removeAllViews();
                listener.onADClosed();
            });
            addView(view, new LayoutParams(-1, -1));
            listener.onADReceive();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getChildCount() > 0) listener.onADExposure();
    }

    /**
     * Ignored here, so the banner never refreshes; the GDT SDK rotates it at this interval.
     */
    public void setRefresh(int seconds) {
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

    /**
     * Drops the listener here, unlike the GDT SDK, which calls it before app downloads.
     */
    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
    }

    public void destroy() {
        removeAllViews();
    }
}
