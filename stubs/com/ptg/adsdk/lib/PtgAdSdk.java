// Stand-in for the PTG ad SDK's entry class PtgAdSdk: init keeps the config, the sensor switch,
// and the ad loader.
package com.ptg.adsdk.lib;

import android.content.Context;

import com.ptg.adsdk.lib.provider.PtgAdNative;

public class PtgAdSdk {
    public static PtgSDKConfig config;
    static boolean sensor = true;
    private static final PtgAdNative adNative = new PtgAdNative();

    public static void init(Context context, PtgSDKConfig config) {
        PtgAdSdk.config = config;
    }

    public static void setSensorStatus(boolean on) {
        sensor = on;
    }

    public static PtgAdNative get() {
        return adNative;
    }
}
