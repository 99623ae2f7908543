package com.zm.fissionsdk.api.interfaces;

import android.content.Context;
import android.view.View;

/** Stand-in for the Fission ad SDK (com.zm.fissionsdk.api): see standin.AdPlaceholder. */
public interface IFissionInterstitial extends IFissionAd {
    void setInterstitialInteractionListener(InterstitialInteractionListener listener);
    void showInterstitial(Context context);

    interface InterstitialInteractionListener {
        void onShow();
        void onShowFailed(int code, String message);
        void onClick(View view);
        void onClose();
    }
}
