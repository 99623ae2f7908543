package com.torrotra.sdk.ling.core.ad;

/** Stand-in for the Lh ad SDK relocated into com.torrotra.sdk.ling.core: see standin.AdPlaceholder. */
public class LhAdSlot {
    public String pid;
    public int fetchCount = 1;
    public int width;
    public int height;

    public static class Builder {
        private final LhAdSlot slot = new LhAdSlot();

        public Builder setPid(String s) { slot.pid = s; return this; }
        public Builder setFetchCount(int n) { slot.fetchCount = n; return this; }
        public Builder setWidth(int w) { slot.width = w; return this; }
        public Builder setHeight(int h) { slot.height = h; return this; }

        public LhAdSlot build() {
            return slot;
        }
    }
}
