// Stand-in for the JD ad SDK's JADYunSdk: init keeps the config; the SDK version.
package com.jd.ad.sdk.bl.initsdk;

import android.content.Context;

public class JADYunSdk {
    static JADYunSdkConfig config;

    public static void init(Context context, JADYunSdkConfig config) {
        JADYunSdk.config = config;
    }

    public static String getSDKVersion() {
        return "2.6.22";
    }
}
