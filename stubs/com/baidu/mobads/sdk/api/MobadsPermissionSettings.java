// Stand-in for the Baidu Mobads SDK's permission switches, kept in memory.
package com.baidu.mobads.sdk.api;

import java.util.HashMap;
import java.util.Map;

public class MobadsPermissionSettings {
    static final Map<String, Boolean> settings = new HashMap<>();

    public static void setPermissionReadDeviceID(boolean on) {
        settings.put("deviceId", on);
    }

    public static void setPermissionLocation(boolean on) {
        settings.put("location", on);
    }

    public static void setPermissionStorage(boolean on) {
        settings.put("storage", on);
    }

    public static void setPermissionAppUpdate(boolean on) {
        settings.put("appUpdate", on);
    }

    public static void setPermissionRunningApp(boolean on) {
        settings.put("runningApp", on);
    }

    public static void setPermissionAppList(boolean on) {
        settings.put("appList", on);
    }

    public static void setLimitPersonalAds(boolean on) {
        settings.put("limitPersonalAds", on);
    }
}
