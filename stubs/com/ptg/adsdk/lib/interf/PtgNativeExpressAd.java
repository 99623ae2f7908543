package com.ptg.adsdk.lib.interf;

import android.view.View;
import android.view.ViewGroup;

import com.ptg.adsdk.lib.model.AdError;

import java.util.List;

/** Stand-in for the Ptg ad SDK (com.ptg.adsdk.lib): see standin.AdPlaceholder. */
public interface PtgNativeExpressAd extends PtgAd {
    View getExpressAdView();
    boolean isSelfRender();
    void render();
    void setExpressInteractionListener(AdInteractionListener listener);
    NativeAdvertData getAdvertData();
    View getMediaView();
    boolean isVideo();
    void startVideo();
    void setVideoAdListener(PtgVideoAdListener listener);
    void registerAdvertViews(ViewGroup container, List<View> clickViews, List<View> creativeViews, View dislike);

    interface AdInteractionListener {
        void onRenderSuccess(View view);
        void onRenderFail(AdError error);
        void onAdShow();
        void onAdClicked();
        void onAdDismiss();
    }
}
