package com.torrotra.sdk.ling.core.ad;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.torrotra.sdk.ling.core.s2s.ISBidding;
import com.torrotra.sdk.ling.core.utils.ResultBean;

import java.util.Map;

import standin.AdPlaceholder;

/** Stand-in for the Lh ad SDK relocated into com.torrotra.sdk.ling.core: see standin.AdPlaceholder. */
public abstract class LhAd implements ISBidding {
    protected final String pid;
    protected View view;

    protected LhAd(Context context, String pid) {
        this.pid = pid;
        this.view = AdPlaceholder.view(context);
    }

    public ResultBean getData() {
        return new ResultBean(String.valueOf(AdPlaceholder.price(pid)));
    }

    @Override
    public void sendWinNotification(Map<String, Object> info) {
        AdPlaceholder.notice("Lh", pid, "win " + info);
    }

    @Override
    public void sendLossNotification(Map<String, Object> info) {
        AdPlaceholder.notice("Lh", pid, "loss " + info);
    }

    /** Puts the ad over the activity's content; the returned step takes it off again. */
    protected Runnable cover(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(view);
        View shown = view;
        return () -> decor.removeView(shown);
    }

    public void destroy() {
        view = null;
    }
}
