/*
 * One shared instance stores the application and config handed to init, then initialises
 * InsightProxy; until init runs, both getters return null.
 */
package ad.core2;

import android.app.Application;

import com.talnobex.insightvision.openadsdk.api.FanTiAppConfig;
import com.talnobex.insightvision.openadsdk.proxy.InsightProxy;

/**
 * Keeps the host application and the app's Insight SDK config; init also sets up InsightProxy.
 */
public class SdkInitializer {
    private static final SdkInitializer INSTANCE = new SdkInitializer();
    private Application application;
    private FanTiAppConfig config;

    public static SdkInitializer getInstance() {
        return INSTANCE;
    }

    /**
     * Both fields are stored before InsightProxy is initialised; a null config is allowed and logs
     * a null app id, and a second init replaces both values.
     */
    public void init(Application app, FanTiAppConfig config) {
        this.application = app;
        this.config = config;
        InsightProxy.getInstance().initialize();
        InsightLog.logDebug("SdkInitializer", "init appId = " + (config == null ? null : config.getAppId()));
    }

    public Application getApplication() {
        return application;
    }

    public FanTiAppConfig getConfig() {
        return config;
    }
}
