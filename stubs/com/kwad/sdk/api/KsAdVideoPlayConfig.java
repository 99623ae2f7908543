// Stand-in for the Kuaishou ad SDK's native video options.
package com.kwad.sdk.api;

public class KsAdVideoPlayConfig {
    public boolean videoSoundEnable;

    public static class Builder {
        private final KsAdVideoPlayConfig config = new KsAdVideoPlayConfig();

        public Builder videoSoundEnable(boolean on) { config.videoSoundEnable = on; return this; }
        public KsAdVideoPlayConfig build() { return config; }
    }
}
