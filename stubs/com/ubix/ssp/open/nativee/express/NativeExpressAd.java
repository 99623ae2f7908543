package com.ubix.ssp.open.nativee.express;

import android.view.View;

import com.ubix.ssp.open.UBiXAdLossInfo;

import standin.AdPlaceholder;

/** Stand-in for the UBiX ad SDK (com.ubix.ssp.open): see standin.AdPlaceholder. */
public class NativeExpressAd {
    private final String slotId;
    private View view;

    NativeExpressAd(String slotId, View view) {
        this.slotId = slotId;
        this.view = view;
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

    public View getNativeExpressView() {
        return view;
    }

    /** Renders the ad; once on screen it is exposed, clicked and closed. */
    public void renderExpressNativeAd(UBiXNativeExpressInteractionListener listener) {
        AdPlaceholder.run(() -> listener.onAdRenderSucceed(view), listener::onAdExposed,
                () -> listener.onAdClicked(view), listener::onAdClosed);
    }

    public void destroy() {
        view = null;
    }
}
