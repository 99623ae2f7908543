// Stand-in for the AnyThink (TopOn) SDK's banner: a frame that shows the placeholder once loaded;
// show fires when it is attached.
package com.anythink.banner.api;

import android.content.Context;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATPlaceholderAd;
import com.anythink.core.api.AdError;

public class ATBannerView extends FrameLayout {
    private ATBannerExListener listener;
    private Ad ad;

    private class Ad extends ATPlaceholderAd {
        Ad(String placementId) {
            super(ATBannerView.this.getContext(), placementId);
        }

        protected void onLoaded() {
            addView(view(), new LayoutParams(-1, -1));
            listener.onBannerLoaded();
        }

        protected void onFailed(AdError error) {
            listener.onBannerFailed(error);
        }

        protected void onClicked() {
            listener.onBannerClicked(info());
        }

        protected void onClosed() {
            listener.onBannerClose(info());
        }
    }

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        ad = new Ad(placementId);
    }

    public void setBannerAdListener(ATBannerExListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        ad.request();
    }

    public ATAdStatusInfo checkAdStatus() {
        return ad.checkAdStatus();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getChildCount() > 0) listener.onBannerShow(ad.info());
    }

    public void destroy() {
        removeAllViews();
    }
}
