/* Stands in for the WM ad SDK's interstitial listener. */
package cj.mobile.wm.common.Ilistener;

import cj.mobile.wm.common.Ibase.XAdBaseListener;

public interface XAdInterstitialListener extends XAdBaseListener {
    void onAdClose();
}
