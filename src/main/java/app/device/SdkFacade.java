/*
 * Synchronized static calls that initialize the SDK from ClientOptions' config, find a client by
 * key and release it by key.
 */
package app.device;

import android.content.Context;

import ms.bz.bd.c.Pgl.p0_2;
import ms.bz.bd.c.Pgl.q0_2;

/**
 * Static facade over the device ID SDK operations.
 */
public final class SdkFacade {

    public static synchronized boolean initialize(Context context,
            ClientOptions options) {
        return q0_2.ག(context, options.getConfig());
    }

    public static synchronized DeviceIdDelegate find(String instanceKey) {
        p0_2 client = q0_2.གྷ(instanceKey);
        // Returns null instead of a wrapper when no client exists for the key.
        return client != null ? new DeviceIdDelegate(client) : null;
    }

    public static synchronized void release(String instanceKey) {
        q0_2.ཁ(instanceKey);
    }
}
