// Stand-in for the JY (Qingyou) ad SDK's banner ad: shown when its view is attached.
package cn.jy.ad.sdk.jyapi;

import android.content.Context;
import android.view.View;

public class JyBanner extends JyAd {
    public interface AdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onAdClose();
    }

    private AdInteractionListener listener;

    JyBanner(Context context, String codeId) {
        super(context, codeId);
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public View getAdView() {
        View view = super.getAdView();
        view.post(() -> listener.onAdShow());
        return view;
    }

    void onClick() {
        listener.onAdClicked();
    }

    void onClose() {
        listener.onAdClose();
    }
}
