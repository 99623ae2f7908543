// Stand-in for the AnyThink (TopOn) SDK's splash ad: show puts the placeholder into the container,
// or has the placement's custom adapter show its ad there.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.anythink.core.api.ATPlaceholderAd;
import com.anythink.core.api.AdError;
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter;
import com.anythink.splashad.unitgroup.api.CustomSplashEventListener;

public class ATSplashAd extends ATPlaceholderAd {
    private final ATSplashAdListener listener;

    /**
     * The timeout is ignored here, so onAdLoadTimeout never fires and onAdLoaded always gets
     * false, while the SDK stops waiting after that many milliseconds.
     */
    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener, int timeout) {
        super(context, placementId);
        this.listener = listener;
    }

    public void loadAd() {
        request();
    }

    public boolean isAdReady() {
        return checkAdStatus().getATTopAdInfo() != null;
    }

    public void show(Activity activity, ViewGroup container) {
        if (adapter instanceof CustomSplashAdapter) {
            ((CustomSplashAdapter) adapter).mImpressionListener = new CustomSplashEventListener() {
                @Override
                public void onSplashAdShow() {
                    listener.onAdShow(info());
                }

                @Override
                public void onSplashAdClicked() {
                    listener.onAdClick(info());
                }

                @Override
                public void onSplashAdDismiss() {
                    listener.onAdDismiss(info(), new ATSplashAdExtraInfo());
                }
            };
            ((CustomSplashAdapter) adapter).show(activity, container);
            return;
        }
        container.removeAllViews();
        container.addView(view(), new ViewGroup.LayoutParams(-1, -1));
        listener.onAdShow(info());
    }

    protected void onLoaded() {
        listener.onAdLoaded(false);
    }

    protected void onFailed(AdError error) {
        listener.onNoAdError(error);
    }

    protected void onClicked() {
        listener.onAdClick(info());
    }

    protected void onClosed() {
        listener.onAdDismiss(info(), new ATSplashAdExtraInfo());
    }
}
