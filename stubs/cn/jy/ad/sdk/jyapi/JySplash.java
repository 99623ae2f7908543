// Stand-in for the JY (Qingyou) ad SDK's splash ad: showAd puts the placeholder into the container.
package cn.jy.ad.sdk.jyapi;

import android.content.Context;
import android.view.ViewGroup;

public class JySplash extends JyAd {
    public interface AdInteractionListener {
        void onAdShow();

        void onAdExposure();

        void onAdClicked();

        void onAdClose();
    }

    private AdInteractionListener listener;

    JySplash(Context context, String codeId) {
        super(context, codeId);
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(ViewGroup container) {
        container.removeAllViews();
        container.addView(getAdView(), new ViewGroup.LayoutParams(-1, -1));
        listener.onAdShow();
        listener.onAdExposure();
    }

    void onClick() {
        listener.onAdClicked();
    }

    void onClose() {
        listener.onAdClose();
    }
}
