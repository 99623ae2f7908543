/* Stands in for the WM ad SDK's interstitial ad implementation. */
package cj.mobile.wm.common.Iinterface;

import android.content.Context;

public interface InterstitialInterface extends IBaseAdInterface {
    void load();
    void show(Context context);
}
