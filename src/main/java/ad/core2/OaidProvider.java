/*
 * Returns the device OAID through OaidHelper2. It returns null when the context is null or when
 * OaidHelper2 reports no support, and the support result is logged each time.
 */
package ad.core2;

import android.content.Context;

public class OaidProvider implements IdProvider {
  @Override
  public String getOaid(Context context) {
    if (context == null) {
      return null;
    }
    boolean supported = OaidHelper2.isSupported();
    InsightLog.logDebug("getOAID", "isSupported " + supported);
    if (!supported) {
      return null;
    }
    return OaidHelper2.getOaid(context);
  }
}
