/*
 * Reads DeviceInfoUtil.getNetworkType's codes for the application: any nonzero code means
 * connected, and 4 or more means mobile.
 */
package ad.core2;

import com.talnobex.insightvision.openadsdk.proxy.InsightProxy;

public class NetworkUtils {
    public static boolean isNetworkConnected() {
        return DeviceInfoUtil.getNetworkType(InsightProxy.getApplication()) != 0;
    }

    public static boolean isMobileNetwork() {
        return DeviceInfoUtil.getNetworkType(InsightProxy.getApplication()) >= 4;
    }
}
