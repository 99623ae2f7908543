// Stand-in for the ZY ad SDK's entry class LYAd: init keeps the app id; the personalised-ads limit
// and the SDK version.
package cj.mobile.zy.ad;

import android.content.Context;

public class LYAd {
    static String appId;
    static boolean limitPersonalAds;

    public static String getSdkVersion() {
        return "1.0.6";
    }

    public static void setLimitPersonalAds(boolean limit) {
        limitPersonalAds = limit;
    }

    public static void init(Context context, String appId, LYAdSdkController controller) {
        LYAd.appId = appId;
    }
}
