// Stand-in for the Kuaishou ad SDK's full-screen video options.
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
    public boolean videoSoundEnable;
    public boolean showLandscape;

    public static class Builder {
        private final KsVideoPlayConfig config = new KsVideoPlayConfig();

        public Builder videoSoundEnable(boolean on) { config.videoSoundEnable = on; return this; }
        public Builder showLandscape(boolean on) { config.showLandscape = on; return this; }
        public KsVideoPlayConfig build() { return config; }
    }
}
