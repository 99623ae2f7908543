// Stand-in for the PTG ad SDK's native express (and banner) ad.
package com.ptg.adsdk.lib.interf;

import android.view.View;
import android.view.ViewGroup;

import com.ptg.adsdk.lib.model.AdError;

import java.util.List;

public interface PtgNativeExpressAd {
    interface AdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismiss();

        void onRenderSuccess(View view);

        void onRenderFail(AdError error);
    }

    int getEcpm();

    PtgAdvertData getAdvertData();

    void notifyBidWin(int winPrice, int secondPrice);

    void setExpressInteractionListener(AdInteractionListener listener);

    void render();

    boolean isSelfRender();

    boolean isVideo();

    View getMediaView();

    void startVideo();

    void setVideoAdListener(PtgVideoAdListener listener);

    void registerAdvertViews(ViewGroup container, List<View> clickViews, List<View> creativeViews, View dislikeView);

    void destroy();
}
