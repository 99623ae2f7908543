// Stand-in for the PTG ad SDK's config: media id and secret, logo, privacy controller; the SDK
// version.
package com.ptg.adsdk.lib;

import com.ptg.adsdk.lib.interf.PtgCustomController;

public class PtgSDKConfig {
    public String mediaId, mediaSecret;
    public int logo;
    public PtgCustomController controller;

    public String getSdkVersionName() {
        return "2.1.5";
    }

    public static class Builder {
        private final PtgSDKConfig config = new PtgSDKConfig();

        public Builder setMediaId(String mediaId) {
            config.mediaId = mediaId;
            return this;
        }

        public Builder setMediaSecret(String mediaSecret) {
            config.mediaSecret = mediaSecret;
            return this;
        }

        public Builder setSdkLogo(int logo) {
            config.logo = logo;
            return this;
        }

        public Builder setPtgCustomController(PtgCustomController controller) {
            config.controller = controller;
            return this;
        }

        public PtgSDKConfig build() {
            return config;
        }
    }
}
