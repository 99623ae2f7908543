/*
 * dspId, displayName and logo are public strings returned as is by their getters; any never set is
 * null.
 */
package com.talnobex.insightvision.openadsdk.entity.insight;

/**
 * The DSP an ad comes from and the name its ad label shows.
 */
public class AdDspDisplayInfo {
    public String dspId, displayName, logo;

    public String getDspId() { return dspId; }
    public String getDisplayName() { return displayName; }
    public String getLogo() { return logo; }
}
