// Stand-in part of the Pangle (CSJ) SDK: a loaded ad. Its price (media extra "price") is the
// number after the code id's last '-' (0 without one) and its view a placeholder (a solid view with
// the word "Ad"); a tap on it clicks and closes it.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import standin.AdPlaceholder;

public abstract class TTAd {
    protected final Context context;
    protected final String codeId;
    private TextView view;

    protected TTAd(Context context, String codeId) {
        this.context = context;
        this.codeId = codeId;
    }

    public Map<String, Object> getMediaExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        // The price comes from the code id, e.g. "slot-120" gives 120, while "slot" or "slot-x"
        // gives 0; the SDK reports the price its server returned.
        String price = codeId.substring(codeId.lastIndexOf('-') + 1);
        info.put("price", price.matches("\\d+") ? Integer.parseInt(price) : 0);
        return info;
    }

    protected TextView view() {
        if (view == null) {
            view = AdPlaceholder.view(context);
            view.setOnClickListener(v -> {
                onClicked();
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

    protected void onClicked() {
    }

    protected void onClosed() {
    }
}
