// Stand-in for the AnyThink Flutter plugin's reward video manager: "loadRewardedVideo"
// {placementID, extraDic}, "rewardedVideoReady" and "showRewardedVideo" (over the activity); the
// ad's events go to the Dart side as "RewardedVideoCall" {callName, placementID}.
package com.anythink.flutter.reward;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class ATRewardVideoManger {
    private final MethodChannel channel;
    private final Map<String, ATRewardVideoAd> ads = new HashMap<>();
    public Activity activity;

    public ATRewardVideoManger(MethodChannel channel) {
        this.channel = channel;
    }

    /** Answers the reward video methods; false for any other method. */
    public boolean handle(Context context, MethodCall call, MethodChannel.Result result) {
        String id = call.argument("placementID");
        switch (call.method) {
            case "loadRewardedVideo":
                ATRewardVideoAd ad = new ATRewardVideoAd(activity != null ? activity : context, id);
                ad.setAdListener(listener(id));
                Map<String, Object> extra = call.argument("extraDic");
                if (extra != null) ad.setLocalExtra(extra);
                ads.put(id, ad);
                ad.load();
                result.success(null);
                return true;
            case "rewardedVideoReady":
                result.success(ads.containsKey(id) && ads.get(id).checkAdStatus().getATTopAdInfo() != null);
                return true;
            case "showRewardedVideo":
                ads.get(id).show(activity);
                result.success(null);
                return true;
            default:
                return false;
        }
    }

    private ATRewardVideoListener listener(String id) {
        return new ATRewardVideoListener() {
            public void onRewardedVideoAdLoaded() { send("rewardedVideoDidFinishLoading", id, null); }

            public void onRewardedVideoAdFailed(AdError error) {
                send("rewardedVideoDidFailToLoad", id, error.getCode() + " " + error.getDesc());
            }

            public void onRewardedVideoAdPlayStart(ATAdInfo info) { send("rewardedVideoDidStartPlaying", id, null); }

            public void onRewardedVideoAdPlayEnd(ATAdInfo info) { send("rewardedVideoDidEndPlaying", id, null); }

            public void onRewardedVideoAdPlayFailed(AdError error, ATAdInfo info) {
                send("rewardedVideoDidFailToPlay", id, error.getCode() + " " + error.getDesc());
            }

            public void onReward(ATAdInfo info) { send("rewardedVideoDidRewardSuccess", id, null); }

            public void onRewardedVideoAdPlayClicked(ATAdInfo info) { send("rewardedVideoDidClick", id, null); }

            public void onRewardedVideoAdClosed(ATAdInfo info) { send("rewardedVideoDidClose", id, null); }
        };
    }

    private void send(String name, String id, String error) {
        Map<String, Object> args = new HashMap<>();
        args.put("callName", name);
        args.put("placementID", id);
        if (error != null) args.put("requestMessage", error);
        channel.invokeMethod("RewardedVideoCall", args);
    }
}
