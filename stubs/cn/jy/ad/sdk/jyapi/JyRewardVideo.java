// Stand-in for the JY (Qingyou) ad SDK's reward video: showAd lays the placeholder over the
// activity and plays it through (show, complete, reward); a tap clicks and closes it.
package cn.jy.ad.sdk.jyapi;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

public class JyRewardVideo extends JyAd {
    public interface AdInteractionListener {
        void onAdShow();

        void onVideoComplete();

        void onReward(String verify);

        void onAdClicked();

        void onAdClose();
    }

    private AdInteractionListener listener;

    JyRewardVideo(Context context, String codeId) {
        super(context, codeId);
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        activity.addContentView(getAdView(), new ViewGroup.LayoutParams(-1, -1));
        listener.onAdShow();
        listener.onVideoComplete();
        listener.onReward((String) getExtraInfo().get("request_id"));
    }

    void onClick() {
        listener.onAdClicked();
    }

    void onClose() {
        destroy();
        listener.onAdClose();
    }
}
