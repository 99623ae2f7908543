package com.beizi.fusion;

import android.view.View;

/** Stand-in for the BeiZi ad SDK (com.beizi): see standin.AdPlaceholder. */
public interface NativeAdListener {
    void onAdLoaded(View view);
    void onAdFailed(int code);
    void onAdShown();
    void onAdClick();
    void onAdClosed();
    void onAdClosed(View view);
}
