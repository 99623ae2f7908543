/*
 * Returns ATSDK.getSDKVersionName(), and logSdkVersion logs that same value under tag "code-tk".
 */
package sdk.version;

import ad.core.AdLog;

import com.anythink.core.api.ATSDK;

public class TopOnSdkVersion {

    public String getSdkVersion() {
        return ATSDK.getSDKVersionName();
    }

    public void logSdkVersion() {
        AdLog.logInfo("code-tk", "version-" + getSdkVersion());
    }
}
