// Stand-in for the JuTui ad SDK's entry class JuTuiAdSdk: init keeps the config and completes at
// once when it is enabled and names an app id; the SDK version.
package cj.mobile.jt.core;

import android.content.Context;

public class JuTuiAdSdk {
    private static final JuTuiAdSdk instance = new JuTuiAdSdk();
    private static volatile boolean initComplete;
    JuTuiInitConfig config;

    public static String getVersionName() {
        return "1.3.2";
    }

    public static JuTuiAdSdk getInstance() {
        return instance;
    }

    public static boolean isInitComplete() {
        return initComplete;
    }

    public void init(Context context, JuTuiInitConfig config) {
        this.config = config;
        initComplete = config.enable && config.appId != null && !config.appId.isEmpty();
    }
}
