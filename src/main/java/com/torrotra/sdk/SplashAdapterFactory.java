/*
 * Builds splash ad loaders. createAdapter chooses a concrete splash adapter class from the numeric
 * type of an AdInfo3 by comparing it with HXConstants values. Each adapter it creates reports back
 * to this factory, which also forwards skip events to the app's listener.
 */
package com.torrotra.sdk;

import static com.torrotra.sdk.HXConstants.*;

import android.content.Context;

import com.torrotra.sdk.ad.base.HXBaseListener;
import com.torrotra.sdk.ad.splash.inner.HXSplashAdapterListener;
import com.torrotra.sdk.ad.splash.inner.HXSplashListener;
import com.torrotra.sdk.config.HXRequestConfig;

public class SplashAdapterFactory extends BaseAdLoader implements HXSplashAdapterListener {


    public SplashAdapterFactory(Context context, HXRequestConfig hxRequestConfig, HXBaseListener adListener) {
        super(context, hxRequestConfig, adListener);
    }


    /**
     * A type that matches none of the constants yields null. Every adapter receives this factory
     * as its listener, not the listener argument.
     */
    @Override
    public BaseAdAdapter createAdapter(AdInfo3 adInfo, AdAdapterListener listener) {
        BaseAdAdapter ada = null;
        int type = adInfo.getType();
        if (type == EVENT_AD_CLICK) {
            ada = new SplashAdapter(context, adInfo, this);
        } else if (type == PRICE_UNKNOWN) {
            ada = new SplashAdAdapter2(context, adInfo, this);
        } else if (type == EVENT_AD_LOAD) {
            ada = new OctopusSplashAdapter(context, adInfo, this);
        } else if (type == EVENT_AD_CLOSE) {
            ada = new SplashAdAdapter(context, adInfo, this);
        } else if (type == EVENT_AD_EXPOSE) {
            ada = new SplashAdapter2(context, adInfo, this);
        } else if (type == EVENT_AD_RENDER) {
            ada = new SplashAdapter4(context, adInfo, this);
        } else if (type == EVENT_AD_REWARD) {
            ada = new AllianceSplashAdapter(context, adInfo, this);
        } else if (type == EVENT_AD_SKIP) {
            ada = new SplashAdapter3(context, adInfo, this);
        }
        return ada;
    }


    @Override
    public void onAdSkipped() {
        // Skip events reach the app only when its listener implements HXSplashListener. In any
        // other case they are dropped.
        if (listener != null && listener instanceof HXSplashListener) {
            ((HXSplashListener) listener).onAdSkipped();
        }
    }
}
