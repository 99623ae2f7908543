package com.torrotra.sdk.ling.core.ad;

import android.content.Context;
import android.text.TextUtils;

import com.torrotra.sdk.ling.core.AdSdk;
import com.torrotra.sdk.ling.core.utils.AdError;

import standin.AdPlaceholder;

/** Stand-in for the Lh ad SDK relocated into com.torrotra.sdk.ling.core: see standin.AdPlaceholder. */
public abstract class LhEventLoader {
    protected final Context context;
    protected final LhAdSlot slot;
    private boolean destroyed;

    protected LhEventLoader(Context context, LhAdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    /** Loads the placeholder; before init or with an empty pid the load fails. */
    public void loadAd() {
        AdPlaceholder.run(() -> {
            if (destroyed) {
                return;
            }
            if (AdSdk.config == null) {
                onFailed(new AdError(10001, "sdk not initialized"));
            } else if (TextUtils.isEmpty(slot.pid)) {
                onFailed(new AdError(40001, "pid is empty"));
            } else {
                onLoaded();
            }
        });
    }

    protected abstract void onFailed(AdError error);

    protected abstract void onLoaded();

    public void destroy() {
        destroyed = true;
    }
}
