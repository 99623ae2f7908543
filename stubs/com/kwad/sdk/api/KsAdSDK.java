// Stand-in for the Kuaishou ad SDK's KsAdSDK: the SDK version.
package com.kwad.sdk.api;

public class KsAdSDK {
    public static String getSDKVersion() {
        return "3.3.69";
    }
}
