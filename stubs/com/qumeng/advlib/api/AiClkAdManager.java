// Stand-in for the QM (Qumeng) ad SDK's AiClkAdManager: the SDK version.
package com.qumeng.advlib.api;

public class AiClkAdManager {
    public static String getSdkVersion() {
        return "3.460.00";
    }
}
