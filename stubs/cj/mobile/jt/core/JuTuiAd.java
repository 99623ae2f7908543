// Stand-in part of the JuTui ad SDK: a loaded ad, loading on the main looper (an empty slot id
// fails); its eCPM is the number after the slot id's last '-' (0 without one), notices are logged,
// and its view is a placeholder (a solid view with the word "Ad"); a tap on it clicks and closes it.
package cj.mobile.jt.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import cj.mobile.jt.core.modle.AdError;
import cj.mobile.jt.core.modle.IJuTuiBiddingAdData;

import standin.AdPlaceholder;

public abstract class JuTuiAd implements IJuTuiBiddingAdData {
    protected final Context context;
    protected final JuTuiAdSlot slot;

    protected JuTuiAd(Context context, JuTuiAdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (slot.slotId == null || slot.slotId.isEmpty()) {
                onFailed(new AdError(-1, "empty slot id"));
            } else {
                onLoaded();
            }
        });
    }

    public double getEcpm() {
        String price = slot.slotId.substring(slot.slotId.lastIndexOf('-') + 1);
        return price.matches("\\d+") ? Integer.parseInt(price) : 0;
    }

    public void notifyWin(int price) {
        Log.i("JuTuiAdSdk", slot.slotId + " win " + price);
    }

    public void notifyLoss(int price, LOSS_REASON reason, String remark) {
        Log.i("JuTuiAdSdk", slot.slotId + " loss " + price + " " + reason + " " + remark);
    }

    protected void place(ViewGroup parent) {
        TextView view = AdPlaceholder.view(context);
        view.setOnClickListener(v -> {
            onClicked();
            parent.removeView(v);
            onClosed();
        });
        parent.addView(view, new ViewGroup.LayoutParams(-1, -1));
    }

    public void destroy() {
    }

    protected abstract void onLoaded();

    protected abstract void onFailed(AdError error);

    protected abstract void onClicked();

    protected abstract void onClosed();
}
