/*
 * Chooses the interstitial adapter class for an ad source from its numeric type and returns null
 * for types it does not handle. This loader passes itself as the listener to every adapter it
 * creates, so all adapter callbacks come back here.
 */
package com.torrotra.sdk;

import android.content.Context;

import com.torrotra.sdk.ad.base.HXBaseListener;
import com.torrotra.sdk.ad.interstitial.inner.HXInterstitialAdapterListener;
import com.torrotra.sdk.config.HXRequestConfig;

public class InterstitialAdapterFactory extends BaseAdLoader implements HXInterstitialAdapterListener {

    public InterstitialAdapterFactory(Context context, HXRequestConfig requestConfig, HXBaseListener baseListener) {
        super(context, requestConfig, baseListener);
    }

    /**
     * The adapterListener parameter is ignored; this is always passed instead. A type matching
     * EVENT_AD_LOAD gives null, just like an unmatched type.
     */
    @Override
    public BaseAdAdapter createAdapter(AdInfo3 adInfo3, AdAdapterListener adapterListener) {
        int type = adInfo3.getType();
        if (type == HXConstants.PLATFORM_INTERACTION) {
            return new InteractionAdapter(context, adInfo3, this);
        } else if (type == HXConstants.EVENT_AD_EXPOSE) {
            return new InterstitialAdapter(context, adInfo3, this);
        } else if (type == HXConstants.EVENT_AD_LOAD) {
            return null;
        } else if (type == HXConstants.EVENT_AD_REWARD) {
            return new InterstitialAdapter2(context, adInfo3, this);
        } else if (type == HXConstants.EVENT_AD_RENDER) {
            return new InterstitialAdapter3(context, adInfo3, this);
        } else if (type == HXConstants.EVENT_AD_CLICK) {
            return new UBiXInterstitialAdapter(context, adInfo3, this);
        } else if (type == HXConstants.PRICE_UNKNOWN) {
            return new LingInterstitialAdapter(context, adInfo3, this);
        } else if (type == HXConstants.EVENT_AD_SKIP) {
            return new BeiZiInterstitialAdapter(context, adInfo3, this);
        }
        return null;
    }

}
