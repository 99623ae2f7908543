package com.torrotra.sdk.ling;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torrotra.sdk.ling.listener.CJMediaListener;
import com.torrotra.sdk.ling.listener.CJRenderListener;

import java.util.Collections;
import java.util.List;

import standin.AdPlaceholder;

/** Stand-in for the CJ ad SDK relocated into com.torrotra.sdk.ling: see standin.AdPlaceholder. */
public class CJRenderNative extends CJAd {
    private CJRenderListener listener;

    public void loadAd(Context context, String id, CJRenderListener l) {
        listener = l;
        load(context, id, l::onLoad, l::onError);
    }

    public String getTitle() { return "Ad"; }
    public String getDesc() { return "Ad"; }
    public String getImgUrl() { return null; }
    /** 1: a single image (3 is a video). */
    public int getAdType() { return 1; }
    public List<String> getImageList() { return Collections.emptyList(); }

    /** The app's own views show the ad: it is shown, and clicked through them. */
    public View transformView(Activity activity, ViewGroup container, List<View> clickViews) {
        AdPlaceholder.run(listener::onShow, listener::onClick);
        return container;
    }

    public void bindMediaView(Activity activity, FrameLayout mediaView, CJMediaListener l) {
        l.onVideoError("40002", "no video");
    }
}
