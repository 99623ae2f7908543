/*
 * Holds process-wide SDK state in a lazily created singleton: the application context, init
 * config, app id and device OAID. initSdk runs once under a lock, restores a cached OAID from
 * preferences, then loads the cached ad config and starts a config fetch. fetchOaid reads
 * appContext and initConfig, so it belongs after initSdk. It makes one attempt per process and
 * persists a non-empty OAID so the next initSdk can restore it.
 */
package com.torrotra.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.torrotra.sdk.config.HXInitConfig;
import com.torrotra.sdk.config.HXPrivacyConfig;

public class SdkCore {

    public String appId;

    public Context appContext;

    public HXInitConfig initConfig;

    public static volatile SdkCore instance;

    public String oaid;

    /**
     * Set at the start of fetchOaid, so an attempt that is disabled, unsupported or failing is
     * never retried.
     */
    public boolean oaidRequested;

    public boolean initialized = false;

    public static SdkCore getInstance() {
        if (instance == null) {
            synchronized (SdkCore.class) {
                if (instance == null) {
                    instance = new SdkCore();
                }
            }
        }
        return instance;
    }

    public void initSdk(final Context context, final HXInitConfig initConfig) {
        try {
            // The lock makes concurrent initSdk calls run the setup once; the second caller sees
            // initialized and returns.
            synchronized (this) {
                if (initialized) {
                    return;
                }
                // Keeping the application context rather than the caller's lets the singleton
                // outlive any activity passed in.
                this.appContext = context.getApplicationContext();
                this.initConfig = initConfig;
                if (initConfig != null) {
                    this.appId = initConfig.getAppId();
                }
                // Only a String preference is taken; any other stored type leaves oaid unchanged.
                Object oaid = PrefsUtils.getPreference(appContext, HXConstants.DEVICE_OAID_KEY, "");
                if (oaid != null && oaid instanceof String) {
                    this.oaid = (String) oaid;
                }
                Logger.logError(HXConstants.TAG, "initSDK start appId:" + appId + ";sdkVersion:" + HXConstants.SDK_VERSION);
                //加载广告配置
                ConfigManager.getInstance().loadCache();
                ConfigManager.getInstance().fetchConfig(0);
                // Set only after config loading returns; if anything above throws, the flag stays
                // false and a later initSdk call runs the setup again.
                initialized = true;
                Logger.logError(HXConstants.TAG, "initSDK end");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Context getContext() {
        return appContext;
    }

    public String getAppId() {
        return appId;
    }

    public String getOaid() {
        return oaid;
    }

    public void fetchOaid() {
        try {
            if (!oaidRequested) {
                oaidRequested = true;
                //是否被关闭了获取Oaid
                boolean canUseOaid = true;
                if (initConfig != null) {
                    HXPrivacyConfig config = initConfig.getPrivacyConfig();
                    if (config != null) {
                        canUseOaid = config.canUseOaid();
                        String devOaid = config.getDevOaid();
                        // A developer-supplied OAID replaces the cached one, but a non-empty value
                        // from OaidHelper2 later overwrites it.
                        if (!TextUtils.isEmpty(devOaid)) {
                            this.oaid = devOaid;
                        }
                    }
                }
                if (canUseOaid) {
                    if (OaidHelper2.isOaidSupported(appContext)) {
                        OaidHelper2.initOaid(appContext, new AdLoadCallback2() {
                            @Override
                            public void onSuccess(String oaid) {
                                Logger.logError(HXConstants.TAG, "getDeviceOAID :" + oaid);
                                try {
                                    // Empty results are ignored; a non-empty OAID updates memory
                                    // and preferences together.
                                    if (!TextUtils.isEmpty(oaid)) {
                                        SdkCore.this.oaid = oaid;
                                        PrefsUtils.putPreference(appContext, HXConstants.DEVICE_OAID_KEY, oaid);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(Exception error) {

                            }
                        });
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public HXInitConfig getInitConfig() {
        return initConfig;
    }
}
