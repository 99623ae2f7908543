// Stand-in for the ByteDance (Ocean Engine) conversion SDK's com.bytedance.ads.convert.BDConvert.
package com.bytedance.ads.convert;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.bytedance.ads.convert.config.BDConvertConfig;

/**
 * Init and the app-launch conversion event. This host has no conversion service, so the launch
 * event is logged (tag "BDConvert") instead of sent; init with autoSendLaunchEvent sends it once by
 * itself, and a launch event before init is dropped.
 */
public final class BDConvert {
    private static final String TAG = "BDConvert";
    private static BDConvertConfig config;

    private BDConvert() {
    }

    public static synchronized void init(Application application, BDConvertConfig convertConfig) {
        config = convertConfig;
        if (convertConfig.getAutoSendLaunchEvent()) {
            sendLaunchEvent(application);
        }
    }

    public static void init(Application application, BDConvertConfig convertConfig, Activity activity) {
        init(application, convertConfig);
    }

    public static synchronized void sendLaunchEvent(Context context) {
        if (config == null) {
            Log.w(TAG, "launch event dropped: not initialized");
            return;
        }
        Log.i(TAG, "launch event " + context.getPackageName());
    }
}
