package com.torrotra.sdk.ling.yt.api.expressfeed;

import android.view.View;

/** Stand-in for the SA alliance ad SDK relocated into com.torrotra.sdk.ling.yt: see standin.AdPlaceholder. */
public interface SAExpressFeedAdInteractionListener {
    void onRenderSuccess(View view);
    void onRenderFail(int code, String message);
    void onAdShow();
    void onAdClick();
    void onAdClose();
}
