// Stand-in for the JD ad SDK's JADYunSdk: the SDK version.
package com.jd.ad.sdk.bl.initsdk;

public class JADYunSdk {
    public static String getSDKVersion() {
        return "2.6.22";
    }
}
