// Stand-in for the PTG ad SDK's splash ad.
package com.ptg.adsdk.lib.interf;

import android.view.ViewGroup;

import com.ptg.adsdk.lib.model.AdBidLossReason;
import com.ptg.adsdk.lib.model.AdError;

public interface PtgSplashAd {
    interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdSkip();

        void onAdTimeOver();

        void onRenderSuccess();

        void onRenderError(AdError error);

        void onDismiss(int type);
    }

    int getEcpm();

    PtgAdvertData getAdvertData();

    void notifyBidWin(int winPrice, int secondPrice);

    void notifyBidLoss(AdBidLossReason reason);

    void setSplashInteractionListener(AdInteractionListener listener);

    void showAd(ViewGroup container);

    void destroy();
}
