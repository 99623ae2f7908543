package com.ptg.adsdk.lib.interf;

import android.view.ViewGroup;

import com.ptg.adsdk.lib.model.AdError;

/** Stand-in for the Ptg ad SDK (com.ptg.adsdk.lib): see standin.AdPlaceholder. */
public interface PtgSplashAd extends PtgAd {
    void setSplashInteractionListener(AdInteractionListener listener);
    void showAd(ViewGroup container);

    interface AdInteractionListener {
        void onAdShow();
        void onRenderSuccess();
        void onRenderError(AdError error);
        void onAdClicked();
        void onAdSkip();
        void onAdTimeOver();
        default void onDismiss(int type) {
        }
    }
}
