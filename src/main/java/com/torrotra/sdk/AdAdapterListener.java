/*
 * Receives an adapter's load, exposure, click and close events. Each callback names the adapter
 * that reported it, and the failure callbacks also carry the error info.
 */
package com.torrotra.sdk;

import com.torrotra.sdk.model.HXErrorInfo;

public interface AdAdapterListener {
    void onAdLoadSucceed(BaseAdAdapter mAdapter);

    void onAdLoadFailed(BaseAdAdapter mAdapter, HXErrorInfo errorInfo);

    void onAdExposed(BaseAdAdapter mAdapter);

    void onAdExposeFailed(BaseAdAdapter mAdapter, HXErrorInfo errorInfo);

    void onAdClicked(BaseAdAdapter mAdapter);

    void onAdClosed(BaseAdAdapter mAdapter);
}
