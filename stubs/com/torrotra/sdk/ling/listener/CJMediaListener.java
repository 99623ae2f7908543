package com.torrotra.sdk.ling.listener;

/** Stand-in for the CJ ad SDK relocated into com.torrotra.sdk.ling: see standin.AdPlaceholder. */
public interface CJMediaListener {
    void onVideoInit();
    void onVideoLoading();
    void onVideoLoaded(int duration);
    void onVideoReady();
    void onVideoStart();
    void onVideoPause();
    void onVideoResume();
    void onVideoStop();
    void onVideoClicked();
    void onVideoCompleted();
    void onVideoError(String code, String message);
}
