package com.zm.fissionsdk.api.interfaces;

import android.view.View;
import android.view.ViewGroup;

/** Stand-in for the Fission ad SDK (com.zm.fissionsdk.api): see standin.AdPlaceholder. */
public interface IFissionSplash extends IFissionAd {
    boolean isReady();
    void setSplashInteractionListener(SplashInteractionListener listener);
    void showSplash(ViewGroup container);

    interface SplashInteractionListener {
        void onPresent();
        void onShow();
        void onShowFailed(int code, String message);
        void onClick(View view);
        void onSkip();
        void onClose();
    }
}
