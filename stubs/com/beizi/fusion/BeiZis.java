package com.beizi.fusion;

import android.content.Context;

/** Stand-in for the BeiZi ad SDK (com.beizi): see standin.AdPlaceholder. */
public class BeiZis {
    public static String appId;
    public static BeiZiCustomController controller;

    public static void init(Context context, String id, BeiZiCustomController customController) {
        appId = id;
        controller = customController;
    }
}
