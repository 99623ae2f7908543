/*
 * Returns or logs SDKStatus.getIntegrationSDKVersion(), logging under tag "code-gdt" with a
 * "version-" prefix.
 */
package sdk.version;

import ad.core.AdLog;

import com.qq.e.comm.managers.status.SDKStatus;

public class GdtSdkVersion {

    public String getSdkVersion() {
        return SDKStatus.getIntegrationSDKVersion();
    }

    public void logSdkVersion() {
        AdLog.logInfo("code-gdt", "version-" + SDKStatus.getIntegrationSDKVersion());
    }
}
