// Stand-in for the PTG ad SDK's PtgSDKConfig: the SDK version.
package com.ptg.adsdk.lib;

public class PtgSDKConfig {
    public String getSdkVersionName() {
        return "2.1.5";
    }
}
