/*
 * Returns or logs HXSDK.getSDKVersion(), logging under tag "code-hx" with a "version-" prefix.
 */
package sdk.version;

import ad.core.AdLog;

import com.torrotra.sdk.HXSDK;

public class HxSdkVersion {

    public String getSdkVersion() {
        return HXSDK.getSDKVersion();
    }

    public void logSdkVersion() {
        AdLog.logInfo("code-hx", "version-" + HXSDK.getSDKVersion());
    }
}
