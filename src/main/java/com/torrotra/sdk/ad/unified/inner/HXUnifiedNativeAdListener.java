/*
 * Load result for self-render ads: the ad list on success, or an error description on failure.
 */
package com.torrotra.sdk.ad.unified.inner;

import com.torrotra.sdk.model.HXErrorInfo;

import java.util.List;

public interface HXUnifiedNativeAdListener {
    void onAdLoadSucceed(List<HXUnifiedNativeAdData> list);

    void onAdLoadFailed(HXErrorInfo errorInfo);
}
