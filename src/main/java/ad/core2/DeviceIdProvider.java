/*
 * Passes the device ID request straight to DeviceInfoUtil.getDeviceId.
 */
package ad.core2;

import android.content.Context;

public class DeviceIdProvider {
    public static String getDeviceId(Context context) {
        return DeviceInfoUtil.getDeviceId(context);
    }
}
