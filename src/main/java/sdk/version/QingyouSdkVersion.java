/*
 * Appending "" turns whatever the AdSdk manager returns into a String. logSdkVersion reuses that
 * string under tag "code-qy".
 */
package sdk.version;

import ad.core.AdLog;

import cn.jy.ad.sdk.jyapi.AdSdk;

public class QingyouSdkVersion {

    public String getSdkVersion() {
       return AdSdk.getAdManager().getSdkVersion()+"";
    }
    public void logSdkVersion() {
        AdLog.logInfo("code-qy", "version-" + getSdkVersion());
    }
}
