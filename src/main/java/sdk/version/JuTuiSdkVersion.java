/*
 * Returns or logs JuTuiAdSdk.getVersionName(), logging under tag "code-jt" with a "version-"
 * prefix.
 */
package sdk.version;

import ad.core.AdLog;

import cj.mobile.jt.core.JuTuiAdSdk;

public class JuTuiSdkVersion {

    public String getSdkVersion() {
        return JuTuiAdSdk.getVersionName();
    }

    public void logSdkVersion() {
        AdLog.logInfo("code-jt", "version-" + JuTuiAdSdk.getVersionName());
    }
}
