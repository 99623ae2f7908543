// Stand-in for the AnyThink (TopOn) SDK's native ad: rendering puts the placeholder into the ad
// view, preparing it fires the impression; a tap clicks and presses its close button.
package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATPlaceholderAd;
import com.anythink.core.api.AdError;

public class NativeAd extends ATPlaceholderAd {
    private ATNativeEventExListener listener;
    private ATNativeDislikeListener dislike;
    private ATNativeAdView adView;

    NativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    public ATAdInfo getAdInfo() {
        return info();
    }

    public void setNativeEventListener(ATNativeEventExListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener dislike) {
        this.dislike = dislike;
    }

    /**
     * The self-render view is ignored and the placeholder fills the ad view, while the SDK puts
     * the given self-render view there.
     */
    public void renderAdContainer(ATNativeAdView adView, View selfRenderView) {
        this.adView = adView;
        adView.addView(view(), new FrameLayout.LayoutParams(-1, -1));
    }

    public void prepare(ATNativeAdView adView, Object prepareInfo) {
        // The impression fires at once and the prepare info is ignored, while the SDK reports it
        // when the ad is shown.
        if (listener != null) listener.onAdImpressed(adView, info());
    }

    protected void onLoaded() {
    }

    protected void onFailed(AdError error) {
    }

    protected void onClicked() {
        if (listener != null) listener.onAdClicked(adView, info());
    }

    protected void onClosed() {
        if (dislike != null) dislike.onAdCloseButtonClick(adView, info());
    }
}
