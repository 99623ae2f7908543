// Stand-in for the Kuaishou ad SDK's init config.
package com.kwad.sdk.api;

public class SdkConfig {
    String appId;
    boolean showNotification;
    KsCustomController customController;

    public static class Builder {
        private final SdkConfig config = new SdkConfig();

        public Builder appId(String appId) { config.appId = appId; return this; }
        public Builder showNotification(boolean on) { config.showNotification = on; return this; }
        public Builder customController(KsCustomController c) { config.customController = c; return this; }
        public SdkConfig build() { return config; }
    }
}
