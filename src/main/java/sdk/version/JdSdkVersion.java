/*
 * Returns or logs JADYunSdk.getSDKVersion(), logging under tag "code-jd" with a "version-" prefix.
 */
package sdk.version;

import ad.core.AdLog;

import com.jd.ad.sdk.bl.initsdk.JADYunSdk;

public class JdSdkVersion {

    public String getSdkVersion() {
        return JADYunSdk.getSDKVersion();
    }

    public void logSdkVersion() {
        AdLog.logInfo("code-jd", "version-" + JADYunSdk.getSDKVersion());
    }
}
