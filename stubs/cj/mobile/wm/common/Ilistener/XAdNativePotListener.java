/* Stands in for the WM ad SDK's native listener. */
package cj.mobile.wm.common.Ilistener;

import cj.mobile.wm.common.Ibase.XAdBaseListener;
import cj.mobile.wm.common.nativepot.NativeWMResponse;

public interface XAdNativePotListener extends XAdBaseListener {
    void onNativePresent(NativeWMResponse response);
}
