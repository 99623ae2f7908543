package com.ubix.ssp.open;

/** Stand-in for the UBiX ad SDK (com.ubix.ssp.open): see standin.AdPlaceholder. */
public class UBiXAdLossInfo {
    public String lossReason;
    public int winPrice;
    public String winPlatform;

    @Override
    public String toString() {
        return "reason " + lossReason + ", win price " + winPrice + " (" + winPlatform + ")";
    }
}
