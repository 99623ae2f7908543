// Stand-in for the Meizu push SDK's com.meizu.cloud.pushsdk.PushManager.
package com.meizu.cloud.pushsdk;

import android.content.Context;

/** No Meizu push service runs on this host; registration has nothing to register with. */
public final class PushManager {
    private PushManager() {
    }

    /**
     * Empty here; the Meizu SDK starts registration with its push service.
     */
    public static void register(Context context, String appId, String appKey) {
    }
}
