/*
 * Returns or logs AiClkAdManager.getSdkVersion(), logging under tag "code-qm" with a "version-"
 * prefix.
 */
package sdk.version;

import ad.core.AdLog;

import com.qumeng.advlib.api.AiClkAdManager;

public class QmSdkVersion {

    public String getSdkVersion() {
        return AiClkAdManager.getSdkVersion();
    }

    public void logSdkVersion() {
        AdLog.logInfo("code-qm", "version-" + AiClkAdManager.getSdkVersion());
    }
}
