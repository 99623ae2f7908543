package com.torrotra.sdk.ling.yt.bean;

/** Stand-in for the SA alliance ad SDK relocated into com.torrotra.sdk.ling.yt: see standin.AdPlaceholder. */
public class RewardInfo {
    private final boolean valid;

    public RewardInfo(boolean valid) {
        this.valid = valid;
    }

    public boolean isValid() {
        return valid;
    }
}
