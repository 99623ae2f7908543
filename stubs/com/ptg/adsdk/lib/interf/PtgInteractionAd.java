// Stand-in for the PTG ad SDK's interstitial.
package com.ptg.adsdk.lib.interf;

import android.app.Activity;

import com.ptg.adsdk.lib.model.AdBidLossReason;
import com.ptg.adsdk.lib.model.AdError;

public interface PtgInteractionAd {
    interface AdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismiss();

        void onRenderError(AdError error);
    }

    int getEcpm();

    PtgAdvertData getAdvertData();

    void notifyBidWin(int winPrice, int secondPrice);

    void notifyBidLoss(AdBidLossReason reason);

    void setAdInteractionListener(AdInteractionListener listener);

    void render();

    void showInteractionAd(Activity activity);

    void destroy();
}
