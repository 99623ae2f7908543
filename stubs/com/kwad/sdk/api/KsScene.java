// Stand-in for the Kuaishou ad SDK's ad request (slot id, count, size, splash extras).
package com.kwad.sdk.api;

import com.kwad.sdk.api.model.SplashAdExtraData;

public class KsScene {
    public long posId;
    public int adNum = 1;
    public int width;
    public int height;
    public SplashAdExtraData splashExtraData;

    public static class Builder {
        private final KsScene scene = new KsScene();

        public Builder(long posId) { scene.posId = posId; }
        public Builder adNum(int n) { scene.adNum = n; return this; }
        public Builder width(int w) { scene.width = w; return this; }
        public Builder height(int h) { scene.height = h; return this; }
        public Builder setSplashExtraData(SplashAdExtraData d) { scene.splashExtraData = d; return this; }
        public KsScene build() { return scene; }
    }
}
