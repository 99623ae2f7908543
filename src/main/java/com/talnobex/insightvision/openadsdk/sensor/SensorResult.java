/*
 * AdResult that carries only a scheme string; with the constructor private, fromUrl is the only
 * way to make one, and it wraps the given string unchanged, null included.
 */
package com.talnobex.insightvision.openadsdk.sensor;

import com.talnobex.insightvision.openadsdk.model.AdResult;

/**
 * A detected shake or flip, named by the scheme the sensor helper dispatches.
 */
public class SensorResult extends AdResult {
    public final String scheme;

    private SensorResult(String scheme) {
        this.scheme = scheme;
    }

    public static SensorResult fromUrl(String scheme) {
        return new SensorResult(scheme);
    }
}
