package com.ubix.ssp.open.manager;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ubix.ssp.open.AdError;
import com.ubix.ssp.open.UBiXAdLossInfo;

import standin.AdPlaceholder;

/** Stand-in for the UBiX ad SDK (com.ubix.ssp.open): see standin.AdPlaceholder. */
public abstract class UBiXBaseManager {
    protected Context context;
    protected String slotId;
    protected View adView;

    protected void request(Context context, String slotId) {
        this.context = context;
        this.slotId = slotId;
    }

    /** Loads the placeholder ad; an empty slot id fails. */
    public void loadAd() {
        AdPlaceholder.run(() -> {
            if (TextUtils.isEmpty(slotId)) {
                onFailed(new AdError(40001, "slot id is empty"));
            } else {
                adView = AdPlaceholder.view(context);
                onLoaded();
            }
        });
    }

    protected abstract void onFailed(AdError error);

    protected abstract void onLoaded();

    public boolean isValid() {
        return adView != null;
    }

    public long getPrice() {
        return AdPlaceholder.price(slotId);
    }

    public void winNotice(long price) {
        AdPlaceholder.notice("UBiX", slotId, "win " + price);
    }

    public void lossNotice(UBiXAdLossInfo info) {
        AdPlaceholder.notice("UBiX", slotId, "loss " + info);
    }

    public void destroy() {
        adView = null;
    }
}
