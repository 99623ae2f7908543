// Stand-in for the Pangle (CSJ) SDK's full-screen video (interstitial): shown over the activity.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

public class TTFullScreenVideoAd extends TTAd {
    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd(Context context, String codeId) {
        super(context, codeId);
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * No video plays: show and completion are reported at once, not after playback as in the SDK.
     */
    public void showFullScreenVideoAd(Activity activity) {
        activity.addContentView(view(), new ViewGroup.LayoutParams(-1, -1));
        listener.onAdShow();
        listener.onVideoComplete();
    }

    protected void onClicked() {
        listener.onAdVideoBarClick();
    }

    protected void onClosed() {
        listener.onAdClose();
    }
}
