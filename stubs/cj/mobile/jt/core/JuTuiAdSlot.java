// Stand-in for the JuTui ad SDK's slot: id, type, size, count, fetch time.
package cj.mobile.jt.core;

public class JuTuiAdSlot {
    public String slotId;
    public int adType, width, height;

    public static class Builder {
        private final JuTuiAdSlot slot = new JuTuiAdSlot();

        public Builder setSlotId(String slotId) {
            slot.slotId = slotId;
            return this;
        }

        public Builder setAdType(int adType) {
            slot.adType = adType;
            return this;
        }

        public Builder setWidth(int width) {
            slot.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            slot.height = height;
            return this;
        }

        public Builder setMaxAdNum(int count) {
            return this;
        }

        public Builder setFetchTime(int ms) {
            return this;
        }

        public JuTuiAdSlot build() {
            return slot;
        }
    }
}
