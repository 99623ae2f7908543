/*
 * Handle for an express ad: a view to show, a render call, an event listener to set, and a destroy
 * call.
 */
package com.torrotra.sdk.ad.nativead.inner;

import android.view.View;

/**
 * A native express ad: rendered by its vendor into a view the app adds.
 */
public interface HXNativeAdData {
    View getNativeAdView();

    void render();

    void destroy();

    void setInteractionListener(HXNativeAdInteractionListener listener);
}
