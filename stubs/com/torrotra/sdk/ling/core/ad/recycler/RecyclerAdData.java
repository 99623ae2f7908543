package com.torrotra.sdk.ling.core.ad.recycler;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.torrotra.sdk.ling.core.ad.LhAd;

import standin.AdPlaceholder;

/** Stand-in for the Lh ad SDK relocated into com.torrotra.sdk.ling.core: see standin.AdPlaceholder. */
public class RecyclerAdData extends LhAd {
    private FeedExpressAdInteractionListener listener;

    RecyclerAdData(Context context, String pid) {
        super(context, pid);
    }

    public View getExpressView() { return view; }
    public boolean isNativeExpress() { return true; }
    public void setExpressAdInteractionListener(FeedExpressAdInteractionListener l) { listener = l; }
    public void setExpressMediaListener(ExpressMediaListener l) { }

    /** Renders the ad; once on screen it is exposed, clicked and closed. */
    public void render(Activity activity) {
        FeedExpressAdInteractionListener l = listener;
        AdPlaceholder.run(l::onRenderSuccess, l::onAdExposure, l::onAdClicked, l::onAdClosed);
    }
}
