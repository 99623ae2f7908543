/*
 * Returns or logs WindAds.getVersion(), logging under tag "code-sig" with a "version-" prefix.
 */
package sdk.version;

import ad.core.AdLog;

import com.sigmob.windad.WindAds;

public class SigmobSdkVersion {

    public String getSdkVersion() {
        return WindAds.getVersion();
    }

    public void logSdkVersion() {
        AdLog.logInfo("code-sig", "version-" + WindAds.getVersion());
    }
}
