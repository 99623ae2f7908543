// Stand-in for the JuTui ad SDK's native ad event listener.
package cj.mobile.jt.core.nativead;

import cj.mobile.jt.core.modle.AdError;

public interface NativeAdEventListener {
    void onAdExposed();

    void onAdClicked();

    void onAdClose();

    void onShowError(AdError error);
}
