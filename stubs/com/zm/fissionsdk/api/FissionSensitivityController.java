package com.zm.fissionsdk.api;

/** Stand-in for the Fission ad SDK (com.zm.fissionsdk.api): see standin.AdPlaceholder. */
public class FissionSensitivityController {
    public boolean androidId, oaid, location, networkState, appList, phoneState;

    public static class Builder {
        private final FissionSensitivityController c = new FissionSensitivityController();

        public Builder setCanGetAndroidId(boolean b) { c.androidId = b; return this; }
        public Builder setCanGetOaid(boolean b) { c.oaid = b; return this; }
        public Builder setCanGetLocation(boolean b) { c.location = b; return this; }
        public Builder setCanGetNetworkState(boolean b) { c.networkState = b; return this; }
        public Builder setCanGetAppList(boolean b) { c.appList = b; return this; }
        public Builder setCanReadPhoneState(boolean b) { c.phoneState = b; return this; }

        public FissionSensitivityController build() {
            return c;
        }
    }
}
