// Stand-in for the GDT (Tencent Ads) SDK's reward video: the SDK plays it in its own screen, which
// this host has not, so showAD plays it through at once: show, expose, complete, reward, close.
package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.qq.e.ads.GdtAd;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

/**
 * The volumeOn argument is dropped; the SDK uses it to start the video with sound on or muted.
 */
public class RewardVideoAD extends GdtAd {
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        super(context, posId);
        this.listener = listener;
    }

    public void loadAD() {
        load();
    }

    public void showAD() {
        listener.onADShow();
        listener.onADExpose();
        listener.onVideoComplete();
        Map<String, Object> info = new HashMap<>();
        info.put("transId", posId + "-" + System.currentTimeMillis());
        listener.onReward(info);
        listener.onADClose();
    }

    protected void onLoaded() {
        listener.onADLoad();
        listener.onVideoCached();
    }

    protected void onFailed(AdError error) {
        listener.onError(error);
    }
}
