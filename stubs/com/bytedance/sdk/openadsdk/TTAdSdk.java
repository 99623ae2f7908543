// Stand-in for the Pangle (CSJ) SDK's entry class TTAdSdk: init keeps the config, start answers
// whether it names an app id; its ad manager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    public interface Callback {
        void success();

        void fail(int code, String message);
    }

    private static final TTAdManager manager = new TTAdManager();
    private static TTAdConfig config;

    public static TTAdManager getAdManager() {
        return manager;
    }

    public static void init(Context context, TTAdConfig config) {
        TTAdSdk.config = config;
    }

    /**
     * Only the app id is checked, so nothing else can make start fail here, unlike the SDK.
     */
    public static void start(Callback callback) {
        if (config == null || config.appId == null || config.appId.isEmpty()) {
            callback.fail(4000, "no app id");
        } else {
            callback.success();
        }
    }
}
