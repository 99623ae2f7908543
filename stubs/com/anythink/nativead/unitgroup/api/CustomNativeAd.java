// Stand-in for the AnyThink (TopOn) SDK's base of a custom network's native ad: the SDK calls
// prepare with the ad view it shows and its click views, getAdMediaView for the media, destroy at the end.
package com.anythink.nativead.unitgroup.api;

import android.view.View;

import com.anythink.nativead.api.ATNativePrepareInfo;

public abstract class CustomNativeAd {
    public View preparedView;

    public void prepare(View view, ATNativePrepareInfo info) {
        preparedView = view;
    }

    public boolean isNativeExpress() {
        return false;
    }

    public View getAdMediaView(Object... object) {
        return null;
    }

    public void destroy() {
        preparedView = null;
    }
}
