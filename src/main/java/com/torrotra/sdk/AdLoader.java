/*
 * Contract for a loader that delivers its result to an AdLoadCallback2 and reports whether it is
 * ready.
 */
package com.torrotra.sdk;

public interface AdLoader {
    void load(AdLoadCallback2 callback);
    boolean isReady();
}
