// Stand-in for the ZY ad SDK's reward video: show lays the placeholder over the activity and plays
// it through (exposure, complete, reward); a tap clicks and closes it.
package cj.mobile.zy.ad;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

public class RewardVideoAd extends ZyAd {
    private final RewardVideoAdListener listener;

    public RewardVideoAd(Context context, String adId, RewardVideoAdListener listener) {
        super(context, adId);
        this.listener = listener;
    }

    public void show(Activity activity) {
        activity.addContentView(view(), new ViewGroup.LayoutParams(-1, -1));
        listener.onVideoComplete(this);
        listener.onReward(this);
    }

    void onLoad() {
        listener.onLoad(this);
    }

    void onError(int code, String message) {
        listener.onError(this, code, message);
    }

    void onExposure() {
        listener.onExposure(this);
    }

    void onClick() {
        listener.onClick(this);
    }

    void onClose() {
        listener.onClose(this);
    }
}
