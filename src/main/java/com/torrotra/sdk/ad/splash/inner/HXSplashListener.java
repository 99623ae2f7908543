/*
 * Splash listener that adds a skip event to the shared base callbacks.
 */
package com.torrotra.sdk.ad.splash.inner;

import com.torrotra.sdk.ad.base.HXBaseListener;

public interface HXSplashListener extends HXBaseListener {
    void onAdSkipped();
}
