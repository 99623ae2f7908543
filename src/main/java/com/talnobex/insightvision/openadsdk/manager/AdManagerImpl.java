/*
 * Eagerly created singleton implementing IAdManager; getSDKVersion returns a constant string built
 * into the code.
 */
package com.talnobex.insightvision.openadsdk.manager;

import com.talnobex.insightvision.openadsdk.api.IAdManager;

public class AdManagerImpl implements IAdManager {
    private static final AdManagerImpl INSTANCE = new AdManagerImpl();

    public static AdManagerImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public String getSDKVersion() {
        return "1.0.1";
    }
}
