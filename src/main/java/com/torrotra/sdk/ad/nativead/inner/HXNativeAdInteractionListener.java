/*
 * Events of an express ad: the render outcome, where success passes the view with its width and
 * height as floats, then exposure, click and close.
 */
package com.torrotra.sdk.ad.nativead.inner;

import android.view.View;

import com.torrotra.sdk.model.HXErrorInfo;

public interface HXNativeAdInteractionListener {
    void onRenderSuccess(View view, float width, float height);

    void onRenderFail(HXErrorInfo errorInfo);

    void onAdExposed();

    void onAdClicked();

    void onAdClosed();

    void onAdExposedFailed();
}
