// Stand-in for the JY (Qingyou) ad SDK's init config.
package cn.jy.ad.sdk.model;

import cn.jy.ad.sdk.controller.CustomController;

public class JyConfig {
    public String appId;
    public boolean limitPersonalAds;
    public CustomController controller;

    public static class Builder {
        private final JyConfig config = new JyConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder limitPersonalAds(boolean limit) {
            config.limitPersonalAds = limit;
            return this;
        }

        public Builder customController(CustomController controller) {
            config.controller = controller;
            return this;
        }

        public JyConfig build() {
            return config;
        }
    }
}
