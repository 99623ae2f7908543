// Stand-in for the JuTui ad SDK's init config.
package cj.mobile.jt.core;

public class JuTuiInitConfig {
    public boolean enable, personalRecommend;
    public String appId, token;
    public JuTuiPrivacyController controller;

    public static class Builder {
        private final JuTuiInitConfig config = new JuTuiInitConfig();

        public Builder setEnable(boolean enable) {
            config.enable = enable;
            return this;
        }

        public Builder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder setToken(String token) {
            config.token = token;
            return this;
        }

        public Builder setNeedPersonalRecommend(boolean on) {
            config.personalRecommend = on;
            return this;
        }

        public Builder setPrivateController(JuTuiPrivacyController controller) {
            config.controller = controller;
            return this;
        }

        public JuTuiInitConfig build() {
            return config;
        }
    }
}
