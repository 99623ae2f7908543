/*
 * Builds the concrete adapter for a native or feed slot by comparing adInfo.getType() against a
 * chain of HXConstants values. Each adapter it creates gets this provider as its listener, so
 * native adapter callbacks come back here.
 */
package com.torrotra.sdk;

import android.content.Context;

import com.torrotra.sdk.ad.base.HXBaseListener;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdapterListener;
import com.torrotra.sdk.config.HXRequestConfig;

/**
 * 信息流广告，按平台类型创建对应的适配器
 */
public class NativeAdProvider extends BaseAdLoader implements HXNativeAdapterListener {

    public NativeAdProvider(Context context, HXRequestConfig requestConfig, HXBaseListener listener) {
        super(context, requestConfig, listener);
    }

    /**
     * The adapterListener argument is not passed on; each branch hands over this provider, as an
     * HXNativeAdapterListener, instead.
     */
    @Override
    public BaseAdAdapter createAdapter(AdInfo3 adInfo, AdAdapterListener adapterListener) {
        BaseAdAdapter baseAdAdapter = null;
        int type = adInfo.getType();
        if (type == HXConstants.EVENT_AD_CLICK) {
            baseAdAdapter = new UbixNativeExpressAdapter(context, adInfo, this);
        } else if (type == HXConstants.EVENT_AD_CLOSE) {
            baseAdAdapter = new NativeExpressAdAdapter(context, adInfo, this);
        } else if (type == HXConstants.EVENT_AD_EXPOSE) {
            baseAdAdapter = new FullScreenAdapter(context, adInfo, this);
        } else if (type == HXConstants.EVENT_AD_RENDER) {
            baseAdAdapter = new NativeExpressAdapter(context, adInfo, this);
        } else if (type == HXConstants.PRICE_UNKNOWN) {
            baseAdAdapter = new RecyclerFeedAdapter(context, adInfo, this);
        } else if (type == HXConstants.EVENT_AD_REWARD) {
            baseAdAdapter = new ExpressFeedNativeAdapter(context, adInfo, this);
        } else if (type == HXConstants.EVENT_AD_SKIP) {
            baseAdAdapter = new BeiziNativeAdapter(context, adInfo, this);
        }
        // Null when the type matches none of the seven branches.
        return baseAdAdapter;
    }


}
