/*
 * Builds reward-video adapters for BaseAdLoader and relays reward-video events to the caller's
 * listener. createAdapter picks an adapter class from the ad's type and passes this loader as each
 * adapter's listener, so adapter callbacks arrive at onVideoError, onVideoComplete and onReward
 * here. Each of these is forwarded only when the listener is an HXRewardVideoListener.
 */
package com.torrotra.sdk;

import android.content.Context;

import com.torrotra.sdk.ad.base.HXBaseListener;
import com.torrotra.sdk.ad.rewardvideo.inner.HXRewardVideoAdapterListener;
import com.torrotra.sdk.ad.rewardvideo.inner.HXRewardVideoListener;
import com.torrotra.sdk.config.HXRequestConfig;

import java.util.Map;

public class RewardVideoLoader  extends BaseAdLoader implements HXRewardVideoAdapterListener {
    public RewardVideoLoader(Context context, HXRequestConfig config, HXBaseListener listener) {
        super(context, config, listener);
    }
    @Override
    public BaseAdAdapter createAdapter(AdInfo3 ad, AdAdapterListener adapterListener) {
        // The type is compared with HXConstants values. EVENT_AD_LOAD, and any type that matches
        // no branch, leave the adapter null, and null is returned as is.
        int adnId = ad.getType();
        BaseAdAdapter adapter = null;
        if (adnId == HXConstants.EVENT_AD_CLICK) {
            adapter = new RewardVideoAdapter(context, ad, this);
        }else if (adnId == HXConstants.PRICE_UNKNOWN) {
            adapter = new LingRewardVideoAdapter(context, ad, this);
        }else if (adnId == HXConstants.EVENT_AD_LOAD) {

        }else if (adnId == HXConstants.EVENT_AD_CLOSE) {
            adapter = new RewardVideoAdapter3(context, ad, this);
        }else if (adnId == HXConstants.EVENT_AD_EXPOSE) {
            adapter = new RewardVideoAdapter2(context, ad, this);
        }
        else if (adnId == HXConstants.EVENT_AD_RENDER) {
            adapter = new RewardVideoAdapter5(context, ad, this);
        }
        else if (adnId == HXConstants.EVENT_AD_REWARD) {
            adapter = new SARewardVideoAdapter(context, ad, this);
        }
        else if (adnId == HXConstants.EVENT_AD_SKIP) {
            adapter = new RewardVideoAdapter4(context, ad, this);
        }
        return adapter;
    }


    @Override
    public void onVideoError() {
        if (listener != null && listener instanceof HXRewardVideoListener) {
            ((HXRewardVideoListener) listener).onVideoError();
        }
    }
    @Override
    public void onVideoComplete() {
        if (listener != null && listener instanceof HXRewardVideoListener) {
            ((HXRewardVideoListener) listener).onVideoComplete();
        }
    }

    @Override
    public void onReward(boolean verify, int amount, Map<String, Object> params) {
        if (listener != null && listener instanceof HXRewardVideoListener) {
            ((HXRewardVideoListener) listener).onReward(verify, amount, params);
        }
    }
}
