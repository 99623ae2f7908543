package com.torrotra.sdk.ling;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.torrotra.sdk.ling.listener.CJRewardListener;

import standin.AdPlaceholder;

/** Stand-in for the CJ ad SDK relocated into com.torrotra.sdk.ling: see standin.AdPlaceholder. */
public class CJRewardVideo extends CJAd {
    private Context context;
    private String userId;
    private CJRewardListener listener;

    public CJRewardVideo setMainActivity(Context c) { context = c; return this; }
    public CJRewardVideo setIsPreLoad(boolean b) { return this; }
    public CJRewardVideo setUserId(String id) { userId = id; return this; }
    public CJRewardVideo setExtend(String extend) { return this; }
    public CJRewardVideo setListener(CJRewardListener l) { listener = l; return this; }

    public void loadAd(String id) {
        load(context, id, listener::onLoad, listener::onError);
    }

    public void showAd(Activity activity) {
        ((ViewGroup) activity.getWindow().getDecorView()).addView(view);
        CJRewardListener l = listener;
        AdPlaceholder.run(l::onShow, l::onVideoStart, l::onClick, l::onVideoEnd, () -> l.onReward(userId), () -> {
            ((ViewGroup) view.getParent()).removeView(view);
            l.onClose();
        });
    }
}
