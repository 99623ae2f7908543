package com.ubix.ssp.open;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for the UBiX ad SDK (com.ubix.ssp.open): see standin.AdPlaceholder. */
public class UBiXAdPrivacyManager {
    public final Map<String, Object> values;

    UBiXAdPrivacyManager(Map<String, Object> values) {
        this.values = values;
    }

    public static class Builder {
        private final Map<String, Object> values = new HashMap<>();

        private Builder put(String key, Object value) {
            values.put(key, value);
            return this;
        }

        public Builder setCanUseLocation(boolean b) { return put("location", b); }
        public Builder setCanUseWifiState(boolean b) { return put("wifiState", b); }
        public Builder setCanUseWriteExternal(boolean b) { return put("writeExternal", b); }
        public Builder setCanUseMacAddress(boolean b) { return put("macAddress", b); }
        public Builder setCanUseOaid(boolean b) { return put("oaid", b); }
        public Builder setCanUsePhoneState(boolean b) { return put("phoneState", b); }
        public Builder setCanGetAppList(boolean b) { return put("appList", b); }
        public Builder setCanUseAndroidId(boolean b) { return put("androidId", b); }
        public Builder setMacAddress(String s) { return put("mac", s); }
        public Builder setDevOaid(String s) { return put("devOaid", s); }
        public Builder setAppList(List<String> l) { return put("apps", l); }
        public Builder setAndroidId(String s) { return put("devAndroidId", s); }
        public Builder setDevImei(String s) { return put("imei", s); }
        public Builder setPersonalizedState(int i) { return put("personalized", i); }
        public Builder setProgrammaticRecommendState(boolean b) { return put("programmatic", b); }

        public UBiXAdPrivacyManager build() {
            return new UBiXAdPrivacyManager(values);
        }
    }
}
