// Stand-in for the OPPO push SDK's com.heytap.msp.push.HeytapPushManager.
package com.heytap.msp.push;

import android.content.Context;

/** No OPPO push service runs on this host; init has nothing to connect to. */
public final class HeytapPushManager {
    private HeytapPushManager() {
    }

    /**
     * Empty here; the OPPO SDK's init sets up its push client.
     */
    public static void init(Context context, boolean debugMode) {
    }
}
