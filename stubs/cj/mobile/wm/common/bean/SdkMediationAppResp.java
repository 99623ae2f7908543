/* Stands in for the WM ad SDK's mediation config answer. */
package cj.mobile.wm.common.bean;

import java.util.List;

public class SdkMediationAppResp {
    private int code;
    private App app;
    private List<AndroidBundle> bundle;

    public int getCode() { return code; }
    public App getApp() { return app; }
    public List<AndroidBundle> getBundle() { return bundle; }

    public static class App {
        private int checkInstalledStatus;
        private int checkMaxLimit;

        public int getCheckInstalledStatus() { return checkInstalledStatus; }
        public int getCheckMaxLimit() { return checkMaxLimit; }
    }
}
