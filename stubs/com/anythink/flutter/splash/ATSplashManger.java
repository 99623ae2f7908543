// Stand-in for the AnyThink Flutter plugin's splash manager: "loadSplash" {placementID, extraDic},
// "splashReady" and "showSplash" (over the activity's content, in a container removed on close);
// the ad's events go to the Dart side as "SplashCall" {callName, placementID}.
package com.anythink.flutter.splash;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class ATSplashManger {
    private final MethodChannel channel;
    private final Map<String, ATSplashAd> ads = new HashMap<>();
    private final Map<String, ViewGroup> containers = new HashMap<>();
    public Activity activity;

    public ATSplashManger(MethodChannel channel) {
        this.channel = channel;
    }

    /** Answers the splash methods; false for any other method. */
    public boolean handle(Context context, MethodCall call, MethodChannel.Result result) {
        String id = call.argument("placementID");
        switch (call.method) {
            case "loadSplash":
                ATSplashAd ad = new ATSplashAd(activity != null ? activity : context, id, listener(id), 5000);
                Map<String, Object> extra = call.argument("extraDic");
                if (extra != null) ad.setLocalExtra(extra);
                ads.put(id, ad);
                ad.loadAd();
                result.success(null);
                return true;
            case "splashReady":
                result.success(ads.containsKey(id) && ads.get(id).isAdReady());
                return true;
            case "showSplash":
                FrameLayout container = new FrameLayout(activity);
                activity.addContentView(container, new ViewGroup.LayoutParams(-1, -1));
                containers.put(id, container);
                ads.get(id).show(activity, container);
                result.success(null);
                return true;
            default:
                return false;
        }
    }

    private ATSplashAdListener listener(String id) {
        return new ATSplashAdListener() {
            @Override
            public void onAdLoaded(boolean timeout) {
                send("splashDidFinishLoading", id, null);
            }

            @Override
            public void onAdLoadTimeout() {
                send("splashDidTimeout", id, null);
            }

            @Override
            public void onNoAdError(AdError error) {
                send("splashDidFailToLoad", id, error.getCode() + " " + error.getDesc());
            }

            @Override
            public void onAdShow(ATAdInfo info) {
                send("splashDidShowSuccess", id, null);
            }

            @Override
            public void onAdClick(ATAdInfo info) {
                send("splashDidClick", id, null);
            }

            @Override
            public void onAdDismiss(ATAdInfo info, ATSplashAdExtraInfo extra) {
                ViewGroup container = containers.remove(id);
                if (container != null && container.getParent() instanceof ViewGroup) {
                    ((ViewGroup) container.getParent()).removeView(container);
                }
                send("splashDidClose", id, null);
            }
        };
    }

    private void send(String name, String id, String error) {
        Map<String, Object> args = new HashMap<>();
        args.put("callName", name);
        args.put("placementID", id);
        if (error != null) args.put("requestMessage", error);
        channel.invokeMethod("SplashCall", args);
    }
}
