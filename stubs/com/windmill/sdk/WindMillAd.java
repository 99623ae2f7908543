// Stand-in for the WindMill (ToBid) ad SDK's WindMillAd: the SDK version.
package com.windmill.sdk;

public class WindMillAd {
    public static String getVersion() {
        return "4.3.5";
    }
}
