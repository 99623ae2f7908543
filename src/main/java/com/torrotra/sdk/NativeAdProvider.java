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

    @Override
    public BaseAdAdapter createAdapter(AdInfo3 adInfo, AdAdapterListener adapterListener) {
        BaseAdAdapter baseAdAdapter = null;
        int type = adInfo.getType();
        if (type == AdConstants.PLATFORM_UBIX) {
            baseAdAdapter = new UbixNativeExpressAdapter(context, adInfo, this);
        } else if (type == AdConstants.PLATFORM_NATIVE_EXPRESS_AD) {
            baseAdAdapter = new NativeExpressAdAdapter(context, adInfo, this);
        } else if (type == AdConstants.PLATFORM_FISSION) {
            baseAdAdapter = new FullScreenAdapter(context, adInfo, this);
        } else if (type == AdConstants.PLATFORM_NATIVE_EXPRESS) {
            baseAdAdapter = new NativeExpressAdapter(context, adInfo, this);
        } else if (type == AdConstants.PLATFORM_RECYCLER_FEED) {
            baseAdAdapter = new RecyclerFeedAdapter(context, adInfo, this);
        } else if (type == AdConstants.PLATFORM_EXPRESS_FEED) {
            baseAdAdapter = new ExpressFeedNativeAdapter(context, adInfo, this);
        } else if (type == AdConstants.PLATFORM_BEIZI) {
            baseAdAdapter = new BeiziNativeAdapter(context, adInfo, this);
        }
        return baseAdAdapter;
    }


}
