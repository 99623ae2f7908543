// Stand-in for the WindMill (ToBid) ad SDK's start config.
package com.windmill.sdk;

public class WMAdConfig {
    public WMCustomController controller;

    public static class Builder {
        private final WMAdConfig config = new WMAdConfig();

        public Builder customController(WMCustomController controller) {
            config.controller = controller;
            return this;
        }

        public WMAdConfig build() {
            return config;
        }
    }
}
