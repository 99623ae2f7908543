// Stand-in part of the AnyThink (TopOn) SDK: a placement's loaded ad. Loads answer on the main
// looper (an empty placement id fails with code 4001), the eCPM in RMB cents is the number after
// the placement id's last '-' (0 without one), and the view is a placeholder (a solid view with the
// word "Ad"); a tap on it clicks and closes it.
package com.anythink.core.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import standin.AdPlaceholder;

public abstract class ATPlaceholderAd {
    protected final Context context;
    protected String placementId;
    private TextView view;
    private boolean loaded;

    protected ATPlaceholderAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void request() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (placementId == null || placementId.isEmpty()) {
                onFailed(new AdError("4001", "empty placement id"));
            } else {
                loaded = true;
                onLoaded();
            }
        });
    }

    public ATAdInfo info() {
        String price = placementId.substring(placementId.lastIndexOf('-') + 1);
        return new ATAdInfo(price.matches("\\d+") ? Integer.parseInt(price) : 0);
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(loaded ? info() : null);
    }

    protected TextView view() {
        if (view == null) {
            view = AdPlaceholder.view(context);
            view.setOnClickListener(v -> {
                onClicked();
                remove();
                onClosed();
            });
        }
        return view;
    }

    protected void remove() {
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
