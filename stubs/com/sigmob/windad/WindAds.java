// Stand-in for the Sigmob ad SDK's WindAds: the SDK version.
package com.sigmob.windad;

public class WindAds {
    public static String getVersion() {
        return "4.19.2";
    }
}
