// Stand-in for the GDT (Tencent Ads) SDK's SDKStatus: the integrated SDK version.
package com.qq.e.comm.managers.status;

public class SDKStatus {
    public static String getIntegrationSDKVersion() {
        return "4.610.1480";
    }
}
