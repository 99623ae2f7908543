// Stand-in for the PTG ad SDK's video listener.
package com.ptg.adsdk.lib.interf;

public interface PtgVideoAdListener {
    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoComplete();

    void onVideoError(int code, String message);

    void onVideoProgressUpdate(long current, long duration);
}
