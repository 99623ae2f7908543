// Stand-in for the AnyThink (TopOn) SDK's entry class: init keeps the app id and key.
package com.anythink.core.api;

import android.content.Context;
import android.util.Log;

public class ATSDK {
    public static final int PERSONALIZED = 0;
    private static String appId;
    /** The strategy server, answering a placement's ad source. */
    public static final String STRATEGY_URL = "http://localhost:18765/anythink/placement";

    public static void init(Context context, String appId, String appKey) {
        ATSDK.appId = appId == null || appId.isEmpty() || appKey == null || appKey.isEmpty() ? null : appId;
        Log.i("anythink", ATSDK.appId == null ? "init failed: no app id or key" : "init " + appId);
    }

    private static int personalizedStatus;
    private static String[] deniedDeviceInfo = {};

    public static void setPersonalizedAdStatus(int status) {
        personalizedStatus = status;
    }

    public static void deniedUploadDeviceInfo(String... keys) {
        deniedDeviceInfo = keys;
    }

    public static String getSDKVersionName() {
        return "6.4.87";
    }

    public static boolean isInited() {
        return appId != null;
    }
}
