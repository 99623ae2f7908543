/*
 * Picks an AdLoader by substring match on the lowercased Build.MANUFACTURER, testing the two
 * makers in order and falling back to UnsupportedOaidProvider.
 */
package com.torrotra.sdk;

import android.content.Context;
import android.os.Build;

/**
 * Picks the OAID source by the device's maker.
 */
public class OaidProviderFactory {
    public static AdLoader getProvider(Context context) {
        // String.valueOf turns a null maker into the text null, so lowercasing cannot throw and
        // the fallback applies.
        String maker = String.valueOf(Build.MANUFACTURER).toLowerCase();
        if (maker.contains("samsung")) {
            return new SamsungOaidSupplier(context);
        }
        if (maker.contains("coolpad")) {
            return new CoolpadOaidProvider(context);
        }
        return new UnsupportedOaidProvider();
    }
}
