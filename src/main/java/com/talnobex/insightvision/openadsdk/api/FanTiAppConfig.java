/*
 * Holds three values fixed at construction plus a mutable map of extras. putExtraValue returns the
 * config so calls chain, as in new FanTiAppConfig(id, name, control).putExtraValue("domain",
 * host).
 */
package com.talnobex.insightvision.openadsdk.api;

import java.util.HashMap;
import java.util.Map;

/**
 * The host app's Insight SDK settings: app id and name, custom control and extra values such as
 * the ad server's "domain".
 */
public class FanTiAppConfig implements INotConfused {
    private final String appId;
    private final String appName;
    private final AbsCustomControl customControl;
    private final Map<String, Object> extras = new HashMap<>();

    public FanTiAppConfig(String appId, String appName, AbsCustomControl customControl) {
        this.appId = appId;
        this.appName = appName;
        this.customControl = customControl;
    }

    public String getAppId() { return appId; }
    public String getAppName() { return appName; }
    public AbsCustomControl getCustomControl() { return customControl; }
    /**
     * A key never put, or put with null, gives null.
     */
    public Object getExtraValue(String key) { return extras.get(key); }

    public FanTiAppConfig putExtraValue(String key, Object value) {
        // Putting a key again replaces its old value.
        extras.put(key, value);
        return this;
    }
}
