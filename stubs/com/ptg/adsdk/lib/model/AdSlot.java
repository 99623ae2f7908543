// Stand-in for the PTG ad SDK's slot: id, size in dp, mute, self-render.
package com.ptg.adsdk.lib.model;

public class AdSlot {
    public String slotId;
    public float width, height;
    public boolean muted, selfRender;

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setPtgSlotId(String slotId) {
            slot.slotId = slotId;
            return this;
        }

        public Builder setExpressViewAcceptedDpSize(float width, float height) {
            slot.width = width;
            slot.height = height;
            return this;
        }

        public Builder setPlayMuted(boolean muted) {
            slot.muted = muted;
            return this;
        }

        public Builder setSelfRender(boolean selfRender) {
            slot.selfRender = selfRender;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
