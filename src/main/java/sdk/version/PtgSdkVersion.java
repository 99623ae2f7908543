/*
 * getSdkVersion prefixes the version from a new PtgSDKConfig with "fw-". The log line builds the
 * same text itself under tag "code-fw".
 */
package sdk.version;

import ad.core.AdLog;

import com.ptg.adsdk.lib.PtgSDKConfig;

public class PtgSdkVersion {

    public String getSdkVersion() {
        return "fw-"+new PtgSDKConfig().getSdkVersionName();
    }

    public void logSdkVersion() {
        AdLog.logInfo("code-fw", "version-fw-" + new PtgSDKConfig().getSdkVersionName());
    }
}
