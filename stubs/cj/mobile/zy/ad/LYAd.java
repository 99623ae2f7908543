// Stand-in for the ZY ad SDK's entry class LYAd: the SDK version.
package cj.mobile.zy.ad;

public class LYAd {
    public static String getSdkVersion() {
        return "1.0.6";
    }
}
