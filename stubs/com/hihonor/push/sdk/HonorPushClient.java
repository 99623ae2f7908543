// Stand-in for the Honor push SDK's com.hihonor.push.sdk.HonorPushClient.
package com.hihonor.push.sdk;

import android.content.Context;

/** The host has no Honor push service: push is unsupported and a token request fails. */
public final class HonorPushClient {
    /** Error code passed to {@link HonorPushCallback#onFailure} when no push service is present. */
    public static final int ERROR_SERVICE_MISSING = -1;

    private static final HonorPushClient INSTANCE = new HonorPushClient();

    public static HonorPushClient getInstance() {
        return INSTANCE;
    }

    public boolean checkSupportHonorPush(Context context) {
        return false;
    }

    /**
     * Empty here; the Honor SDK's init sets up its push client.
     */
    public void init(Context context, boolean autoInitEnabled) {
    }

    public void getPushToken(HonorPushCallback<String> callback) {
        if (callback != null) {
            callback.onFailure(ERROR_SERVICE_MISSING, "Honor push service is not installed");
        }
    }
}
