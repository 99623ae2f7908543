/*
 * A static entry point. initialize gets the SdkInitializer singleton when none is held yet and
 * starts it with the application and config. The other methods hand out the ad manager and the
 * initializer's application. getContext reads sdkManager, so it needs initialize to have run
 * first.
 */
package com.talnobex.insightvision.openadsdk.api;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.talnobex.insightvision.openadsdk.manager.AdManagerImpl;

import ad.core2.SdkInitializer;

public final class FanTiAdSdk implements INotConfused {
    public static SdkInitializer sdkManager;
    /**
     * Volatile, so the check in initialize that runs outside the lock sees writes that other
     * threads made under the lock.
     */
    public static volatile boolean isInited;

    public static IAdManager getAdManager() {
        return AdManagerImpl.getInstance();
    }

    public static Context getContext() {
        return sdkManager.getApplication();
    }

    public static boolean hasInit() {
        return isInited;
    }

    public static void init(Application app, FanTiAppConfig config) {
        sdkManager.init(app, config);
    }

    public static void initialize(Application context, FanTiAppConfig config) {
        if (!isInited) {
            synchronized (FanTiAdSdk.class) {
                try {
                    if (sdkManager == null) {
                        sdkManager = SdkInitializer.getInstance();
                    }
                    // The flag is set before init runs and reset to false if anything throws. A
                    // failed start therefore leaves the SDK uninitialized, and a later call can
                    // try again.
                    isInited = true;
                    init(context, config);
                } catch (Throwable e) {
                    isInited = false;
                    Log.e("FanTiAdSdk", "initialize error", e);
                }
            }
        }
    }
}
