// Stand-in for the JD ad SDK's slot: id, size in px, timing and button options.
package com.jd.ad.sdk.dl.model;

public class JADSlot {
    public String slotId;
    public float width, height;

    public static class Builder {
        private final JADSlot slot = new JADSlot();

        public Builder setSlotID(String slotId) {
            slot.slotId = slotId;
            return this;
        }

        public Builder setSize(float width, float height) {
            slot.width = width;
            slot.height = height;
            return this;
        }

        /**
         * These four options are ignored here, unlike the SDK's builder, which keeps them on the
         * slot.
         */
        public Builder setTolerateTime(float ms) {
            return this;
        }

        public Builder setSkipTime(int seconds) {
            return this;
        }

        public Builder setSkipButtonHidden(boolean hidden) {
            return this;
        }

        public Builder setCloseButtonHidden(boolean hidden) {
            return this;
        }

        public JADSlot build() {
            return slot;
        }
    }
}
