/*
 * Chooses which adapter class serves an ad by comparing the ad info's type with four HXConstants
 * values, and creates that adapter with the loader's context. Each adapter receives this loader as
 * its listener, so adapter callbacks come back here through HXUnifiedNativeAdapterListener.
 */
package com.torrotra.sdk;

import android.content.Context;

import com.torrotra.sdk.ad.base.HXBaseListener;
import com.torrotra.sdk.ad.unified.inner.HXUnifiedNativeAdapterListener;
import com.torrotra.sdk.config.HXRequestConfig;

public class UnifiedAdAdapterFactory extends BaseAdLoader implements HXUnifiedNativeAdapterListener {

    public UnifiedAdAdapterFactory(Context context, HXRequestConfig requestConfig, HXBaseListener listener) {
        super(context, requestConfig, listener);
    }

    @Override
    public BaseAdAdapter createAdapter(AdInfo3 adInfo, AdAdapterListener listener) {
        BaseAdAdapter adapter = null;
        int type = adInfo.getType();
        // A type matching none of the four constants leaves adapter null, and null is returned to
        // the caller.
        if (type == HXConstants.EVENT_AD_CLICK) {
            adapter = new NativeFeedAdapter(context, adInfo, this);
        } else if (type == HXConstants.EVENT_AD_CLOSE) {
            adapter = new PtgUnifiedNativeAdapter(context, adInfo, this);
        } else if (type == HXConstants.EVENT_AD_EXPOSE) {
            adapter = new FissionNativeAdapter(context, adInfo, this);
        } else if (type == HXConstants.EVENT_AD_RENDER) {
            adapter = new UnifiedNativeAdAdapter2(context, adInfo, this);
        }
        return adapter;
    }
}
