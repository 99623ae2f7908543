// Stand-in for the JY (Qingyou) ad SDK's interstitial ad: showAd lays the placeholder over the activity.
package cn.jy.ad.sdk.jyapi;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

public class JyInterstitial extends JyAd {
    public interface AdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onAdClose();
    }

    private AdInteractionListener listener;

    JyInterstitial(Context context, String codeId) {
        super(context, codeId);
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        activity.addContentView(getAdView(), new ViewGroup.LayoutParams(-1, -1));
        listener.onAdShow();
    }

    void onClick() {
        listener.onAdClicked();
    }

    void onClose() {
        destroy();
        listener.onAdClose();
    }
}
