package com.torrotra.sdk.ling.listener;

/** Stand-in for the CJ ad SDK relocated into com.torrotra.sdk.ling: see standin.AdPlaceholder. */
public interface CJInterstitialListener {
    void onLoad();
    void onError(String code, String message);
    void onShow();
    void onClick();
    void onClose();
}
