/* Stands in for the WM ad SDK's reward video listener. */
package cj.mobile.wm.common.Ilistener;

import android.os.Bundle;

import cj.mobile.wm.common.Ibase.XAdBaseListener;

public interface XAdRewardVideoListener extends XAdBaseListener {
    void onAdLoad();
    void onVideoComplete();
    void onVideoError(String msg);
    void onRewarded(boolean isReward, Bundle bundle);
    void onAdClose();
}
