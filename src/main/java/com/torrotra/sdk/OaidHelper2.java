package com.torrotra.sdk;

import android.content.Context;

/**
 * Convenience wrapper around the OAID provider.
 */
public final class OaidHelper2 {

    /**
     * Loads the OAID through the selected provider and forwards the result to the callback.
     *
     * @param context  context
     * @param callback result callback
     */
    public static void initOaid(Context context, AdLoadCallback2 callback) {
        // The provider is chosen anew on each call, and its class name is logged to show which
        // implementation was picked.
        final AdLoader provider = OaidProviderFactory.getProvider(context);
        OaidLogger.log("OAID implements class: " + provider.getClass().getName());
        provider.load(callback);
    }

    /**
     * @return whether the selected OAID provider is supported
     */
    public static boolean isOaidSupported(Context context) {
        // Asks the factory again each time; this class keeps no cached provider.
        return OaidProviderFactory.getProvider(context).isReady();
    }
}
