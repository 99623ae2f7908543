/*
 * Returns or logs KsAdSDK.getSDKVersion(), logging under tag "code-ks" with a "version-" prefix.
 */
package sdk.version;

import ad.core.AdLog;

import com.kwad.sdk.api.KsAdSDK;

public class KsSdkVersion {

    public String getSdkVersion() {
        return KsAdSDK.getSDKVersion();
    }

    public void logSdkVersion() {
        AdLog.logInfo("code-ks", "version-" + KsAdSDK.getSDKVersion());
    }
}
