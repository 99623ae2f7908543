// Stand-in for the Kuaishou ad SDK's draw (video feed) ad.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public interface KsDrawAd extends KsAd {
    interface AdInteractionListener {
        void onAdClicked();
        void onAdShow();
        void onVideoPlayStart();
        void onVideoPlayEnd();
        void onVideoPlayError(int what, int extra);
        void onDownloadTipsDialogShow();
        void onDownloadTipsDialogDismiss();
        void onDownloadTipsDialogCancel();
    }

    void setAdInteractionListener(AdInteractionListener listener);

    View getDrawView(Context context);
}
