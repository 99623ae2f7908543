// Stand-in for the JY (Qingyou) ad SDK's ad manager: the SDK version.
package cn.jy.ad.sdk.jyapi;

public class AdManager {
    public int getSdkVersion() {
        return 1080;
    }
}
