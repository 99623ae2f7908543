/*
 * Interstitial ad listener that adds nothing to HXBaseListener.
 */
package com.torrotra.sdk.ad.interstitial.inner;

import com.torrotra.sdk.ad.base.HXBaseListener;

public interface HXInterstitialListener extends HXBaseListener {

}
