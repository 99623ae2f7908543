/*
 * Reports OAID as unavailable: isReady always returns false, and load fails any non-null callback
 * with an OAIDException saying Unsupported.
 */
package com.torrotra.sdk;

import com.torrotra.sdk.szlm.oaid.OAIDException;

/**
 * OAID provider that reports no support.
 */
public class UnsupportedOaidProvider implements AdLoader {

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void load(AdLoadCallback2 callback) {
        if (callback == null) {
            return;
        }
        callback.onError(new OAIDException("Unsupported"));
    }
}
