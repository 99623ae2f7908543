// Stand-in for the Baidu Mobads SDK's AdSettings: the SDK version.
package com.baidu.mobads.sdk.api;

public class AdSettings {
    /**
     * Returns a fixed string, while the SDK reports its own version.
     */
    public static String getSDKVersion() {
        return "9.37";
    }
}
