/*
 * Pairs one time value with one monitor URL, both held in public fields and returned unchanged by
 * the getters.
 */
package com.talnobex.insightvision.openadsdk.entity.insight;

/**
 * A tracking URL for a play position (in seconds).
 */
public class AdTmInfo {
    public int time;
    public String monitorUrl;

    public int getTime() { return time; }
    public String getMonitorUrl() { return monitorUrl; }
}
