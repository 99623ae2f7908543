// Stands in for ByteDance's HumeSDK (ad attribution channel reader), which no registry serves.
// An APK built here carries no Hume channel, so there is none to read.
package com.bytedance.hume.readapk;

import android.content.Context;

public final class HumeSDK {
    private HumeSDK() {
    }

    public static String getChannel(Context context) {
        return null;
    }
}
