/*
 * Forwards to OaidHelper. Support means the chosen supplier returned a non-null OAID for the
 * application context, fetched anew on each call.
 */
package ad.core2;

import android.content.Context;

import com.talnobex.insightvision.openadsdk.proxy.InsightProxy;

/**
 * Whether this device's maker has an OAID supplier, and its OAID.
 */
public class OaidHelper2 {
    public static boolean isSupported() {
        return OaidHelper.getOaid(InsightProxy.getApplication()) != null;
    }

    public static String getOaid(Context context) {
        return OaidHelper.getOaid(context);
    }
}
