// Stand-in for the JY (Qingyou) ad SDK's entry class AdSdk: its ad manager.
package cn.jy.ad.sdk.jyapi;

public class AdSdk {
    private static final AdManager manager = new AdManager();

    public static AdManager getAdManager() {
        return manager;
    }
}
