/* Stands in for the WM ad SDK's OAID reader: through MSA, which has no OAID provider on this host. */
package cj.mobile.wm.adIdUtils.utils;

import android.content.Context;

public class IdUtils {
    public static String getOaid(Context context) {
        return "";
    }
}
