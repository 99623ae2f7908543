// Stand-in for the Pangle (CSJ) SDK's TTAdManager: the SDK version and the ad loader.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public String getSDKVersion() {
        return "6.6.0.4";
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
