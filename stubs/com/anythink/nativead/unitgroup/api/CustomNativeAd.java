// Stand-in for the AnyThink (TopOn) SDK's base of a custom adapter's native ad: the SDK asks it
// for its media view and prepares it in the ad's view.
package com.anythink.nativead.unitgroup.api;

import android.view.View;

import com.anythink.nativead.api.ATNativePrepareInfo;

public abstract class CustomNativeAd {
    public void destroy() {
    }

    public boolean isNativeExpress() {
        return false;
    }

    public View getAdMediaView(Object... object) {
        return null;
    }

    public void prepare(View view, ATNativePrepareInfo info) {
    }
}
