// Stand-in for the WindMill (ToBid) ad SDK's loaded-ad info: its eCPM in cents.
package com.windmill.sdk.models;

public class AdInfo {
    private final String eCPM;

    public AdInfo(String eCPM) {
        this.eCPM = eCPM;
    }

    public String geteCPM() {
        return eCPM;
    }
}
