// Stand-in for the GDT (Tencent Ads) SDK's global settings: keeps what the app sets.
package com.qq.e.comm.managers.setting;

import java.util.HashMap;
import java.util.Map;

/**
 * Values are only stored and never read here, while the SDK applies them to its requests.
 */
public class GlobalSetting {
    private static boolean collectAppInstallStatus = true;

    private static Map<String, String> extraUserData = new HashMap<>();
    private static int personalizedState;
    private static Map<String, Boolean> privacyInfo = new HashMap<>(), convOptimizeInfo = new HashMap<>();

    public static void setExtraUserData(Map<String, String> data) {
        extraUserData = data;
    }

    public static void setPersonalizedState(int state) {
        personalizedState = state;
    }

    public static void setAgreeReadPrivacyInfo(Map<String, Boolean> info) {
        privacyInfo = info;
    }

    public static void setConvOptimizeInfo(Map<String, Boolean> info) {
        convOptimizeInfo = info;
    }

    public static void setEnableCollectAppInstallStatus(boolean enable) {
        collectAppInstallStatus = enable;
    }
}
