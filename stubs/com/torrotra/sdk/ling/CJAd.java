package com.torrotra.sdk.ling;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import standin.AdPlaceholder;

/** Stand-in for the CJ ad SDK relocated into com.torrotra.sdk.ling: see standin.AdPlaceholder. */
public abstract class CJAd {
    protected String slotId;
    protected View view;

    /** Loads the placeholder; an empty slot id fails with code 40001. */
    protected void load(Context context, String id, Runnable loaded, java.util.function.BiConsumer<String, String> failed) {
        slotId = id;
        AdPlaceholder.run(() -> {
            if (TextUtils.isEmpty(id)) {
                failed.accept("40001", "slot id is empty");
            } else {
                view = AdPlaceholder.view(context);
                loaded.run();
            }
        });
    }

    public int getEcpm() {
        return AdPlaceholder.price(slotId);
    }

    public void destroy() {
        view = null;
    }
}
