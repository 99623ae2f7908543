package com.beizi.fusion;

/** Stand-in for the BeiZi ad SDK (com.beizi): see standin.AdPlaceholder. */
public interface AdListener {
    void onAdLoaded();
    void onAdFailedToLoad(int code);
    void onAdShown();
    void onAdTick(long millisUntilFinished);
    void onAdClicked();
    void onAdClosed();
}
