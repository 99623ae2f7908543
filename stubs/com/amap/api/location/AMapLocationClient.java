// Stand-in for AMap's location SDK com.amap.api.location.AMapLocationClient.
package com.amap.api.location;

import android.content.Context;

/** The location SDK's privacy state; this stand-in locates nothing. */
public class AMapLocationClient {
    private static boolean privacyShown;
    private static boolean privacyContained;
    private static boolean privacyAgreed;

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyContained = isContains;
        privacyShown = isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }

    public static boolean isPrivacyAgreed() {
        return privacyAgreed;
    }

    public static boolean isPrivacyShown() {
        return privacyShown && privacyContained;
    }
}
