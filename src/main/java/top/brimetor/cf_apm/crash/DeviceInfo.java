/*
 * Reads the device model and hardware names from android.os.Build on every call.
 */
package top.brimetor.cf_apm.crash;

import android.os.Build;

/**
 * Device names written into tombstones.
 */
final class DeviceInfo {
    private DeviceInfo() {
    }

    static String getModel() {
        return Build.MODEL;
    }

    static String getHardware() {
        return Build.HARDWARE;
    }
}
