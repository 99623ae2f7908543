/* Stands in for the WM ad SDK's splash listener. */
package cj.mobile.wm.common.Ilistener;

import cj.mobile.wm.common.Ibase.XAdBaseListener;

public interface XAdSplashListener extends XAdBaseListener {
    void onAdDismissed();
    void onAdZoomOut();
    void onAdZoomOutClick();
    void onAdZoomOutDismissed();
}
