// Stand-in for the Beizi ad SDK's entry class BeiZis: init keeps the app id; the personalised-ads
// switch and the SDK version. The field ༀ is a constant the app reads to see that the SDK is there.
package com.beizi.fusion;

import android.content.Context;

public class BeiZis {
    public static final int ༀ = 1;
    static String appId;
    static boolean personalized = true;

    public static void init(Context context, String appId) {
        BeiZis.appId = appId;
    }

    public static void setSupportPersonalized(boolean on) {
        personalized = on;
    }

    public static String getSdkVersion() {
        return "4.90.4.30";
    }
}
