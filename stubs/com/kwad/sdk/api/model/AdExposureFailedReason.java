// Stand-in for the Kuaishou ad SDK's bidding-loss notice.
package com.kwad.sdk.api.model;

public class AdExposureFailedReason {
    public int winEcpm;
    public int adnType;
    public String adnName;

    @Override
    public String toString() {
        return "winner " + adnType + "/" + adnName + " at " + winEcpm;
    }
}
