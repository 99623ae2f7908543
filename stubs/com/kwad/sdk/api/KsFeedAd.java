// Stand-in for the Kuaishou ad SDK's feed (native express) ad.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public interface KsFeedAd extends KsAd {
    interface AdInteractionListener {
        void onAdClicked();
        void onAdShow();
        void onAdClosed();
        void onAdShowError(int code, String msg);
        void onDislikeClicked();
        void onDownloadTipsDialogShow();
        void onDownloadTipsDialogDismiss();
        void onDownloadTipsDialogCancel();
    }

    void setAdInteractionListener(AdInteractionListener listener);

    View getFeedView(Context context);
}
