/* Stands in for the WM ad SDK's device ids under the app's permission config. */
package cj.mobile.wm.common.utils;

import android.content.Context;

public class PrivateInfoHelper {
    private static BeanInfo info = new BeanInfo();

    /** The permission switches of the app config. */
    public static class BeanInfo {
        public String oaid = "";
        public String imei = "";
    }

    public static void putPrivateInfo(Context context, BeanInfo beanInfo) { info = beanInfo; }

    public static String getOaid(Context context) { return info.oaid; }

    public static String getIMEI(Context context) { return info.imei; }
}
