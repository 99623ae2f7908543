package com.torrotra.sdk.ling.core.ad.recycler;

/** Stand-in for the Lh ad SDK relocated into com.torrotra.sdk.ling.core: see standin.AdPlaceholder. */
public interface ExpressMediaListener {
    void onVideoLoaded();
    void onVideoStart();
    void onVideoPause();
    void onVideoResume();
    void onVideoCompleted();
    void onVideoError(int code, String message);
}
