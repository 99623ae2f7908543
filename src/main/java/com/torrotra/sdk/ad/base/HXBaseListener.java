/*
 * Callbacks shared by the ad format listeners: load success or failure, exposure success or
 * failure with error info, click and close.
 */
package com.torrotra.sdk.ad.base;

import com.torrotra.sdk.model.HXErrorInfo;

/**
 * What every ad format tells the app: load result, exposure, click and close.
 */
public interface HXBaseListener {
    void onAdLoadSucceed();

    void onAdLoadFailed(HXErrorInfo errorInfo);

    void onAdClicked();

    void onAdExposed();

    void onAdExposeFailed(HXErrorInfo errorInfo);

    void onAdClosed();
}
