package com.torrotra.sdk.ling.core;

import android.content.Context;

/** Stand-in for the Lh ad SDK relocated into com.torrotra.sdk.ling.core: see standin.AdPlaceholder. */
public class AdSdk {
    public static LhAdConfig config;

    public static void init(Context context, LhAdConfig adConfig) {
        config = adConfig;
    }
}
