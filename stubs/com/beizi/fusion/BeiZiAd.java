package com.beizi.fusion;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import java.util.Map;

import standin.AdPlaceholder;

/** Stand-in for the BeiZi ad SDK (com.beizi): see standin.AdPlaceholder. */
public abstract class BeiZiAd {
    protected final Context context;
    protected final String slotId;
    protected View view;

    BeiZiAd(Context context, String slotId) {
        this.context = context;
        this.slotId = slotId;
    }

    /** Loads the placeholder ad; an empty slot id fails with code 40001. */
    void load() {
        AdPlaceholder.run(() -> {
            if (TextUtils.isEmpty(slotId)) {
                onFailed(40001);
            } else {
                view = AdPlaceholder.view(context);
                onLoaded();
            }
        });
    }

    abstract void onFailed(int code);

    abstract void onLoaded();

    public int getECPM() {
        return AdPlaceholder.price(slotId);
    }

    public void sendWinNotificationWithInfo(Map<String, String> info) {
        AdPlaceholder.notice("BeiZi", slotId, "win " + info);
    }

    public void sendLossNotificationWithInfo(Map<String, String> info) {
        AdPlaceholder.notice("BeiZi", slotId, "loss " + info);
    }

    public void destroy() {
        view = null;
    }
}
