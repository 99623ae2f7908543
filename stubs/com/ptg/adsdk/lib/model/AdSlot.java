package com.ptg.adsdk.lib.model;

/** Stand-in for the Ptg ad SDK (com.ptg.adsdk.lib): see standin.AdPlaceholder. */
public class AdSlot {
    public String slotId;
    public float widthDp;
    public float heightDp;
    public String userId;
    public String mediaExtra;
    public boolean selfRender;
    public boolean playMuted;

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setPtgSlotId(String id) { slot.slotId = id; return this; }
        public Builder setExpressViewAcceptedDpSize(float w, float h) { slot.widthDp = w; slot.heightDp = h; return this; }
        public Builder setUserID(String id) { slot.userId = id; return this; }
        public Builder setMediaExtra(String extra) { slot.mediaExtra = extra; return this; }
        public Builder setSelfRender(boolean b) { slot.selfRender = b; return this; }
        public Builder setPlayMuted(boolean b) { slot.playMuted = b; return this; }

        public AdSlot build() {
            return slot;
        }
    }
}
