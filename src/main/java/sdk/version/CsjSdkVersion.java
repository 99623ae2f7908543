/*
 * Returns or logs the version from TTAdSdk.getAdManager(), logging under tag "code-csj" with a
 * "version-" prefix.
 */
package sdk.version;

import ad.core.AdLog;

import com.bytedance.sdk.openadsdk.TTAdSdk;

public class CsjSdkVersion {

    public String getSdkVersion() {
        return TTAdSdk.getAdManager().getSDKVersion();
    }

    public void logSdkVersion() {
        AdLog.logInfo("code-csj", "version-" + TTAdSdk.getAdManager().getSDKVersion());
    }
}
