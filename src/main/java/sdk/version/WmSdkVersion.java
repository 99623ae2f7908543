/*
 * Returns WMAdSdk.getSdkVersion(), and logSdkVersion logs that same value under tag "code-wm".
 */
package sdk.version;

import ad.core.AdLog;

import cj.mobile.wm.appsdkdex.WMAdSdk;

public class WmSdkVersion {

    public String getSdkVersion() {
        return WMAdSdk.getSdkVersion();
    }

    public void logSdkVersion() {
        AdLog.logInfo("code-wm", "version-" + getSdkVersion());
    }
}
