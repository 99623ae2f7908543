package com.beizi.fusion;

/** Stand-in for the BeiZi ad SDK (com.beizi): see standin.AdPlaceholder. */
public interface InterstitialAdListener {
    void onAdLoaded();
    void onAdFailed(int code);
    void onAdShown();
    void onAdClick();
    void onAdClosed();
}
