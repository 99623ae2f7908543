package com.octopus.ad;

import android.content.Context;

/** Stand-in for the Octopus ad SDK (com.octopus.ad): see standin.AdPlaceholder. */
public class Octopus {
    public static String appId;
    public static OctopusAdSdkController controller;
    public static boolean downloadDirect;
    public static int timeout;
    public static boolean limitPersonalAds;

    public static void init(Context context, String id, OctopusAdSdkController sdkController) {
        appId = id;
        controller = sdkController;
    }

    public static void setIsDownloadDirect(boolean b) { downloadDirect = b; }
    public static void setTimeout(int ms) { timeout = ms; }
    public static void setLimitPersonalAds(boolean b) { limitPersonalAds = b; }
}
