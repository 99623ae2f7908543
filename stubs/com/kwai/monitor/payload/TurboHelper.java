// Stands in for Kuaishou's TurboHelper (ad attribution channel reader), which no registry serves.
// An APK built here carries no Kuaishou channel, so there is none to read.
package com.kwai.monitor.payload;

import android.content.Context;

public final class TurboHelper {
    private TurboHelper() {
    }

    public static String getChannel(Context context) {
        return null;
    }
}
