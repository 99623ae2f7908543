/*
 * Defaults: the host supplies no OAID of its own, and use of one is allowed; a host overrides
 * either method to change that.
 */
package com.talnobex.insightvision.openadsdk.api;

/**
 * What the host app allows the SDK: its own OAID, or whether the SDK may read the system one.
 */
public abstract class AbsCustomControl implements INotConfused {
    public String getOaid() {
        return null;
    }

    public boolean isCanUseOaid() {
        return true;
    }
}
