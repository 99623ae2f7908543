package com.torrotra.sdk.ling.yt.api;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the SA alliance ad SDK relocated into com.torrotra.sdk.ling.yt: see standin.AdPlaceholder. */
public class SAAllianceAdInitParams {
    public final Map<String, Object> values;

    SAAllianceAdInitParams(Map<String, Object> values) {
        this.values = values;
    }

    public static class Builder {
        private final Map<String, Object> values = new HashMap<>();

        private Builder put(String key, Object value) {
            values.put(key, value);
            return this;
        }

        public Builder setDebug(boolean b) { return put("debug", b); }
        public Builder setCanUseIMei(boolean b) { return put("imei", b); }
        public Builder setCanUseOaid(boolean b) { return put("oaid", b); }
        public Builder setCanUseLocation(boolean b) { return put("location", b); }
        public Builder setCanUseCarrier(boolean b) { return put("carrier", b); }
        public Builder setCanUseMac(boolean b) { return put("mac", b); }
        public Builder setCanUseInstallAppList(boolean b) { return put("appList", b); }
        public Builder setCanUseWifiState(boolean b) { return put("wifiState", b); }
        public Builder setCustomImei(String s) { return put("customImei", s); }
        public Builder setCustomOaid(String s) { return put("customOaid", s); }
        public Builder setCustomCarrier(String s) { return put("customCarrier", s); }
        public Builder setCustomMacAddress(String s) { return put("customMac", s); }
        public Builder setEnablePersonalized(boolean b) { return put("personalized", b); }

        public SAAllianceAdInitParams build() {
            return new SAAllianceAdInitParams(values);
        }
    }
}
