/*
 * Load result for express ads: either the list of ads or an error description.
 */
package com.torrotra.sdk.ad.nativead.inner;

import com.torrotra.sdk.model.HXErrorInfo;

import java.util.List;

public interface HXNativeAdListener {
    void onAdLoadSucceed(List<HXNativeAdData> list);

    void onAdLoadFailed(HXErrorInfo errorInfo);
}
