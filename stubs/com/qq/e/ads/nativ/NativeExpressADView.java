// Stand-in for the GDT (Tencent Ads) SDK's express ad view: a frame holding the placeholder; render
// answers at once, exposure fires when it is attached.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.compliance.DownloadConfirmListener;

import java.util.Map;

import standin.AdPlaceholder;

/**
 * setDownloadConfirmListener keeps nothing here, so no download confirmation is ever asked for,
 * unlike the SDK, which calls the listener before downloading an app an ad offers.
 */
public class NativeExpressADView extends FrameLayout {
    private final String posId;
    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, String posId, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.posId = posId;
        this.listener = listener;
        TextView view = AdPlaceholder.view(context);
        view.setOnClickListener(v -> {
            listener.onADClicked(this);
            listener.onADClosed(this);
        });
        addView(view, new LayoutParams(-1, -1));
    }

    public void render() {
        listener.onRenderSuccess(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        listener.onADExposure(this);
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
    }

    public void destroy() {
        removeAllViews();
    }
}
