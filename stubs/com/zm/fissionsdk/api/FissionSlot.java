package com.zm.fissionsdk.api;

import android.content.Context;

/** Stand-in for the Fission ad SDK (com.zm.fissionsdk.api): see standin.AdPlaceholder. */
public class FissionSlot {
    public Context context;
    public String requestId;
    public int slotType;
    public String slotId;
    public int count;

    public static class Builder {
        private final FissionSlot slot = new FissionSlot();

        public Builder setContext(Context c) { slot.context = c; return this; }
        public Builder setRequestId(String s) { slot.requestId = s; return this; }
        public Builder setSlotType(int t) { slot.slotType = t; return this; }
        public Builder setSlotId(String s) { slot.slotId = s; return this; }
        public Builder setCount(int n) { slot.count = n; return this; }

        public FissionSlot build() {
            return slot;
        }
    }
}
