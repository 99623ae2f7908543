/*
 * Chooses the icon-ad adapter for a placement from its AdInfo3 type, picking one of two adapter
 * classes and returning null for any other type.
 */
package com.torrotra.sdk;

import android.content.Context;

import com.torrotra.sdk.ad.base.HXBaseListener;
import com.torrotra.sdk.ad.icon.inner.HXIconAdapterListener;
import com.torrotra.sdk.adapter.bhmob.HXBHMobIconAdapter;
import com.torrotra.sdk.config.HXRequestConfig;

public class IconAdapterFactory extends BaseAdLoader implements HXIconAdapterListener {

    public IconAdapterFactory(Context context, HXRequestConfig config, HXBaseListener listener) {
        super(context, config, listener);
    }

    @Override
    public BaseAdAdapter createAdapter(AdInfo3 adInfo, AdAdapterListener listener) {
        int type = adInfo.getType();
        if (type == HXConstants.EVENT_AD_CLICK) {
            return new IconAdapter(context, adInfo, this);
        } else if (type == HXConstants.EVENT_AD_FAIL) {
            return new HXBHMobIconAdapter(context, adInfo, this);
        }

        return null;
    }
}
