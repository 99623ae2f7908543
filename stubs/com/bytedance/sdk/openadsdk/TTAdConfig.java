// Stand-in for the Pangle (CSJ) SDK's init config.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    public String appId, data;
    public boolean useMediation;
    public TTCustomController controller;

    public static class Builder {
        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder useMediation(boolean use) {
            config.useMediation = use;
            return this;
        }

        public Builder data(String data) {
            config.data = data;
            return this;
        }

        /**
         * This builder step and supportMultiProcess drop their argument, whereas the SDK's builder
         * keeps both settings in the config.
         */
        public Builder allowShowNotify(boolean allow) {
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            return this;
        }

        public Builder customController(TTCustomController controller) {
            config.controller = controller;
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}
