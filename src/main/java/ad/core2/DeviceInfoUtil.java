/*
 * Reads device facts from Android system services: the ANDROID_ID setting, the class of the active
 * network, the display size in pixels and whether the device is a phone or a tablet.
 */
package ad.core2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Device facts the Insight SDK sends with its requests and uses for its dialogs.
 */
public class DeviceInfoUtil {
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A missing setting becomes an empty string, so callers never get null.
        return id == null ? "" : id;
    }

    /**
     * 0 none, 1 wifi, 2 unknown, 4-7 mobile 2G/3G/4G/5G (the values getCarrier reads).
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that exists but is not connected also counts as none.
        if (info == null || !info.isConnected()) return 0;
        if (info.getType() == ConnectivityManager.TYPE_WIFI) return 1;
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) return 2;
        // GPRS, EDGE and CDMA give 4, LTE gives 6 and NR gives 7. Any subtype not listed, such as
        // UMTS or an unknown one, falls to 5.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS: case TelephonyManager.NETWORK_TYPE_EDGE: case TelephonyManager.NETWORK_TYPE_CDMA:
                return 4;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return 6;
            case TelephonyManager.NETWORK_TYPE_NR:
                return 7;
            default:
                return 5;
        }
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 1 phone, 2 tablet (smallest width of 600 dp or more).
     */
    public static int getDeviceType(Context context) {
        // A device 600 dp wide at its narrowest gives 2; a phone at 411 dp gives 1.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600 ? 2 : 1;
    }
}
