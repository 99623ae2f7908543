// Stand-in for AMap's com.amap.api.maps.MapsInitializer.
package com.amap.api.maps;

import android.content.Context;

/** The map SDK's privacy state. */
public final class MapsInitializer {
    private static boolean privacyShown;
    private static boolean privacyContained;
    private static boolean privacyAgreed;

    private MapsInitializer() {
    }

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
