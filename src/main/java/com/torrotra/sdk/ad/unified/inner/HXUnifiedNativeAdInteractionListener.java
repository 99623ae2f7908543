package com.torrotra.sdk.ad.unified.inner;

import com.torrotra.sdk.model.HXErrorInfo;

public interface HXUnifiedNativeAdInteractionListener {
    void onAdClicked();

    void onAdExposed();

    void onAdExposedFailed(HXErrorInfo errorInfo);
}
