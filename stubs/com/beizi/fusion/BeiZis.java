package com.beizi.fusion;

import android.content.Context;

/** Stand-in for the BeiZi ad SDK (com.beizi): see standin.AdPlaceholder. */
public class BeiZis {
    /** A constant the app reads to see that the SDK is there. */
    public static final int ༀ = 1;
    public static String appId;
    public static BeiZiCustomController controller;
    static boolean personalized = true;

    public static void init(Context context, String id) {
        appId = id;
    }

    public static void setSupportPersonalized(boolean on) {
        personalized = on;
    }

    /**
     * A fixed string in this stub; the real SDK reports its own version.
     */
    public static String getSdkVersion() {
        return "4.90.4.30";
    }

    public static void init(Context context, String id, BeiZiCustomController customController) {
        appId = id;
        controller = customController;
    }
}
