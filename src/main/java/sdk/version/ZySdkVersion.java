/*
 * Returns LYAd.getSdkVersion(), and logSdkVersion logs it under tag "code-zy".
 */
package sdk.version;

import ad.core.AdLog;

import cj.mobile.zy.ad.LYAd;

public class ZySdkVersion {

    public String getSdkVersion() {
        return LYAd.getSdkVersion();
    }

    public void logSdkVersion() {
        AdLog.logInfo("code-zy", "version-" + getSdkVersion());
    }
}
