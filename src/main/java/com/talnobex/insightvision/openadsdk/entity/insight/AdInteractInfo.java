/*
 * All three values stay text, so callers compare strings such as "0" and "1" and parse sensitivity
 * themselves; a value never set is null.
 */
package com.talnobex.insightvision.openadsdk.entity.insight;

/**
 * An ad's shake interaction: shake "0" means none, two-way shake "1" means on, and the
 * sensitivity as text.
 */
public class AdInteractInfo {
    public String shake, twoWayShake, sensitivity;

    public String getShake() { return shake; }
    public String getTwoWayShake() { return twoWayShake; }
    public String getSensitivity() { return sensitivity; }
}
