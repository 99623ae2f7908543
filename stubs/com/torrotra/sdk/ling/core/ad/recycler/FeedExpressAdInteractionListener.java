package com.torrotra.sdk.ling.core.ad.recycler;

/** Stand-in for the Lh ad SDK relocated into com.torrotra.sdk.ling.core: see standin.AdPlaceholder. */
public interface FeedExpressAdInteractionListener {
    void onRenderSuccess();
    void onRenderError(int code, String message);
    void onAdExposure();
    void onAdClicked();
    void onAdClosed();
}
