package com.zm.fissionsdk.api;

import com.zm.fissionsdk.api.interfaces.IFissionRuntime;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the Fission ad SDK (com.zm.fissionsdk.api): see standin.AdPlaceholder. */
public class FissionConfig {
    public String token;
    public String appId;
    public boolean debug;
    public IFissionRuntime runtime;
    public FissionSensitivityController sensitivityController;
    public final Map<String, Object> globalConfig = new HashMap<>();

    public static class Builder {
        private final FissionConfig config = new FissionConfig();

        public Builder setToken(String s) { config.token = s; return this; }
        public Builder setAppId(String s) { config.appId = s; return this; }
        public Builder setDebug(boolean b) { config.debug = b; return this; }
        public Builder setAllowShowNotification(boolean b) { return this; }
        public Builder setShowDownloadToast(boolean b) { return this; }
        public Builder setFissionRuntime(IFissionRuntime r) { config.runtime = r; return this; }
        public Builder setSensitivityController(FissionSensitivityController c) { config.sensitivityController = c; return this; }
        public Builder addGlobalConfig(String key, Object value) { config.globalConfig.put(key, value); return this; }

        public FissionConfig build() {
            return config;
        }
    }
}
