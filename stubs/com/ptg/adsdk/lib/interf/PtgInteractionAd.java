package com.ptg.adsdk.lib.interf;

import android.app.Activity;

import com.ptg.adsdk.lib.model.AdError;

/** Stand-in for the Ptg ad SDK (com.ptg.adsdk.lib): see standin.AdPlaceholder. */
public interface PtgInteractionAd extends PtgAd {
    void setAdInteractionListener(AdInteractionListener listener);
    void showInteractionAd(Activity activity);

    interface AdInteractionListener {
        void onAdShow();
        void onRenderError(AdError error);
        void onAdClicked();
        void onAdDismiss();
    }
}
