// Stand-in for the JD ad SDK's init config: app id and privacy controller.
package com.jd.ad.sdk.bl.initsdk;

public class JADYunSdkConfig {
    public String appId;
    public JADPrivateController controller;

    public static class Builder {
        private final JADYunSdkConfig config = new JADYunSdkConfig();

        public Builder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder setPrivateController(JADPrivateController controller) {
            config.controller = controller;
            return this;
        }

        public JADYunSdkConfig build() {
            return config;
        }
    }
}
