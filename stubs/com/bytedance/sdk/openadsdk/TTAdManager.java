// Stand-in for the Pangle (CSJ) SDK's TTAdManager: the SDK version.
package com.bytedance.sdk.openadsdk;

public class TTAdManager {
    public String getSDKVersion() {
        return "6.6.0.4";
    }
}
