package com.torrotra.sdk.ling.core;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Lh ad SDK relocated into com.torrotra.sdk.ling.core: see standin.AdPlaceholder. */
public class LhAdConfig {
    public String appId;
    public int downloadConfirm;
    public final List<Integer> disabledSensors = new ArrayList<>();
    public boolean oaid = true;
    public boolean personalRecommend = true;
    public boolean debug;
    public String userId;
    public String userGender;
    public CustomController customController;

    /** What the SDK may read from the device; by default everything. */
    public abstract static class CustomController {
        public boolean isCanUseLocation() { return true; }
        public boolean isCanUsePhoneState() { return true; }
        public boolean isCanUseWifiState() { return true; }
        public boolean canUseMacAddress() { return true; }
        public boolean canUseNetworkState() { return true; }
        public boolean canUseStoragePermission() { return true; }
        public boolean canReadInstalledPackages() { return true; }
        public boolean isCanUseAndroidId() { return true; }
        public boolean isCanUseImsi() { return true; }
        public boolean isCanUsePermissionRecordAudio() { return true; }
        public String getDevImei() { return null; }
        public String getOaid() { return null; }
        public String getAndroidId() { return null; }
        public String getMacAddress() { return null; }
    }

    public static class Builder {
        private final LhAdConfig config = new LhAdConfig();

        public Builder appId(String s) { config.appId = s; return this; }
        public Builder downloadConfirm(int i) { config.downloadConfirm = i; return this; }
        public Builder disableSensorType(int i) { config.disabledSensors.add(i); return this; }
        public Builder enableOaid(boolean b) { config.oaid = b; return this; }
        public Builder enableSdkPersonalRecommend(boolean b) { config.personalRecommend = b; return this; }
        public Builder enableDebug(boolean b) { config.debug = b; return this; }
        public Builder userId(String s) { config.userId = s; return this; }
        public Builder userGender(String s) { config.userGender = s; return this; }
        public Builder customController(CustomController c) { config.customController = c; return this; }

        public LhAdConfig build() {
            return config;
        }
    }
}
