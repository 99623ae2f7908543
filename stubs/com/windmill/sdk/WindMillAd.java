// Stand-in for the WindMill (ToBid) ad SDK's entry class WindMillAd: the SDK version, the
// personalised-ads switch and start, which answers whether an app id was given.
package com.windmill.sdk;

import android.content.Context;
import android.util.Log;

import com.windmill.sdk.models.WindMillError;

public class WindMillAd {
    public interface WindMillAdInitListener {
        default void onInitSuccess() {
        }

        default void onInitFailed(WindMillError error) {
        }
    }

    private static final WindMillAd shared = new WindMillAd();
    private boolean personalized = true;

    public static String getVersion() {
        return "4.3.5";
    }

    public static WindMillAd sharedAds() {
        return shared;
    }

    public void setPersonalizedAdvertisingOn(boolean on) {
        personalized = on;
    }

    public void startWithAppId(Context context, String appId, WMAdConfig config, WindMillAdInitListener listener) {
        Log.i("WindMillAd", "start " + appId + " personalized " + personalized);
        if (appId == null || appId.isEmpty()) {
            listener.onInitFailed(new WindMillError(600000, "no app id"));
        } else {
            listener.onInitSuccess();
        }
    }
}
