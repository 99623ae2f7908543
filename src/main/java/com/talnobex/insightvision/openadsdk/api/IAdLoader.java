/*
 * Holds only the native load listener: the ads on success, or a code and message on failure.
 */
package com.talnobex.insightvision.openadsdk.api;

import java.util.List;

public interface IAdLoader extends INotConfused {
    interface OnNativeAdLoadListener {
        void onAdLoaded(List<INativeAd> ads);

        void onAdLoadErr(int code, String message);
    }
}
