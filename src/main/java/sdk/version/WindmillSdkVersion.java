/*
 * Returns WindMillAd.getVersion(), and logSdkVersion logs that same value under tag "code-tb".
 */
package sdk.version;

import ad.core.AdLog;

import com.windmill.sdk.WindMillAd;

public class WindmillSdkVersion {

    public String getSdkVersion() {
        return WindMillAd.getVersion();
    }


    public void logSdkVersion() {
        AdLog.logInfo("code-tb", "version-" + getSdkVersion());
    }
}
