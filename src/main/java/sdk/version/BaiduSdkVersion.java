/*
 * Returns or logs AdSettings.getSDKVersion(), logging under tag "code-bd" with a "version-"
 * prefix.
 */
package sdk.version;

import ad.core.AdLog;

import com.baidu.mobads.sdk.api.AdSettings;

public class BaiduSdkVersion {

    public String getSdkVersion() {
        return AdSettings.getSDKVersion();
    }

    public void logSdkVersion() {
        AdLog.logInfo("code-bd", "version-" + AdSettings.getSDKVersion());
    }
}
