// Stand-in for the PTG ad SDK's privacy controller: the app overrides what it allows.
package com.ptg.adsdk.lib.interf;

public abstract class PtgCustomController {
    public boolean isAllowSDKInstallList() {
        return true;
    }

    public String getMediaAndroidId() {
        return null;
    }

    public String getMediaDeviceImei() {
        return null;
    }

    public boolean isAllowSDKObtainAndroidId() {
        return true;
    }

    public boolean isAllowSDKObtainMacAddress() {
        return true;
    }

    public boolean isAllowSDKObtainPhoneInfo() {
        return true;
    }

    public boolean isAllowSDKObtainLocation() {
        return true;
    }

    public boolean isAllowSDKObtainWifiState() {
        return true;
    }
}
