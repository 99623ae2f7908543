// Stand-in for the Kuaishou ad SDK's KsAdSDK: init keeps the config, start, the personalised-ads
// switch, the load manager and the SDK version.
package com.kwad.sdk.api;

import android.content.Context;

public class KsAdSDK {
    static SdkConfig config;
    static boolean started;
    static boolean personalRecommend = true;
    private static final KsLoadManager loadManager = new KsLoadManager();

    /**
     * Only stores the config and ignores the context, unlike the SDK, whose init sets the SDK up.
     */
    public static void init(Context context, SdkConfig config) {
        KsAdSDK.config = config;
    }

    public static void start() {
        started = true;
    }

    public static String getAppId() {
        return config == null ? null : config.appId;
    }

    public static KsLoadManager getLoadManager() {
        return loadManager;
    }

    public static void setPersonalRecommend(boolean on) {
        personalRecommend = on;
    }

    public static String getSDKVersion() {
        return "3.3.69";
    }
}
