/*
 * Events of a self-render ad: click, exposure, and failed exposure.
 */
package com.torrotra.sdk.ad.unified.inner;

public interface HXUnifiedNativeAdInteractionListener {
    void onAdClicked();

    void onAdExposed();

    void onAdExposedFailed();
}
