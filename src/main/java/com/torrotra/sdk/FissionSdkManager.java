/*
 * Initializes the fission ad SDK through a lazily created singleton, turning the host's
 * HXInitConfig and its privacy settings into a FissionConfig. init reads the init config and
 * context from SdkCore, passes buildConfig's result to FissionSdk.init, and marks itself
 * initialized only when the SDK reports success; later calls then answer onLoaded straight away.
 * buildConfig composes buildRuntime and buildSensitivityController. A missing init or privacy
 * config yields debug off, every permission allowed, personalized recommendation and sensor on,
 * and empty device identifiers.
 */
package com.torrotra.sdk;

import android.text.TextUtils;

import com.torrotra.sdk.config.HXInitConfig;
import com.torrotra.sdk.config.HXPrivacyConfig;
import com.zm.fissionsdk.api.FissionConfig;
import com.zm.fissionsdk.api.FissionSdk;
import com.zm.fissionsdk.api.FissionSensitivityController;
import com.zm.fissionsdk.api.interfaces.IFissionRuntime;

/**
 * 裂变广告sdk管理类
 */
public class FissionSdkManager {


    //单例实例
    public static FissionSdkManager instance;
    //是否已经初始化过了
    public boolean initialized = false;

    //获取 FissionSdkManager 实例
    public static FissionSdkManager getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (FissionSdkManager.class) {
                if (instance == null) {
                    instance = new FissionSdkManager();
                }
            }
        }
        return instance;
    }


    /**
     * Notifications and download toasts are always enabled regardless of config. For example, a
     * privacy config with personalized state 1 and canUseSensor false yields personalRecommend
     * false and sensorEnable false, while a null initConfig gives debug off and both flags true.
     */
    public final FissionConfig buildConfig(String appId, String appToken,HXInitConfig initConfig) {

        boolean debug = false;
        HXPrivacyConfig privacyConfig =null;
        if (initConfig != null) {
            debug = initConfig.isOpenDebug();
            privacyConfig = initConfig.getPrivacyConfig();
        }

        boolean personalRecommend = true;
        boolean sensorEnable = true;

        if (privacyConfig != null) {
            int state = privacyConfig.getPersonalizedState();
            // Only state 1 turns personalized recommendation off; any other value, or a missing
            // privacy config, leaves it on.
            if (state == 1) {
                personalRecommend = false;
            }
            // With a privacy config present, the sensor flag follows it directly instead of the
            // default true.
            sensorEnable = privacyConfig.canUseSensor();
        }
        return new FissionConfig.Builder()
                .setToken(appToken)
                .setAppId(appId)
                .setDebug(debug)
                .setAllowShowNotification(true)
                .setShowDownloadToast(true)
                .setFissionRuntime(buildRuntime(initConfig))
                .setSensitivityController(buildSensitivityController(initConfig))
                .addGlobalConfig("personalRecommend", personalRecommend)  //启用个性化广告
                .addGlobalConfig("sensorEnable", sensorEnable)    //启用传感器
                .build();
    }

    public final FissionSensitivityController buildSensitivityController(HXInitConfig initConfig) {

        HXPrivacyConfig config = null;
        if (initConfig != null) {
            config = initConfig.getPrivacyConfig();
        }

        // Each permission defaults to allowed, and all are replaced together only when a privacy
        // config exists.
        boolean getAndroidId = true;
        boolean getOAid = true;
        boolean getLocation = true;
        boolean getPhoneState = true;
        boolean getNetworkState = true;
        boolean getAppList = true;
        if (config != null) {
            getAndroidId = config.canUseAndroidId();
            getOAid = config.canUseOaid();
            getLocation = config.canUseLocation();
            getPhoneState = config.canUsePhoneState();
            // The network-state permission is driven by the privacy config's Wi-Fi state switch.
            getNetworkState = config.canUseWifiState();
            getAppList = config.canUseAppList();
        }

        return new FissionSensitivityController.Builder()
                .setCanGetAndroidId(getAndroidId)
                .setCanGetOaid(getOAid)
                .setCanGetLocation(getLocation)
                .setCanReadPhoneState(getPhoneState)
                .setCanGetNetworkState(getNetworkState)
                .setCanGetAppList(getAppList)
                .build();
    }

    /**
     * initialized is set only in onSuccess, so a failed or still pending init leaves it false and
     * the next call starts FissionSdk.init again. A throw while building the config or starting
     * init is printed, and the callback never hears of it.
     */
    public void init(String appId, String appToken, AdLoadCallback callback) {
        if (!this.initialized) {
            try {
                FissionConfig config = this.buildConfig(appId, appToken,SdkCore.getInstance().getInitConfig());
                FissionSdk.init(SdkCore.getInstance().getContext(), config, new FissionSdk.InitCallback() {
                    @Override
                    public void onSuccess() {
                        initialized = true;
                        if (callback != null) {
                            callback.onLoaded();
                        }
                    }

                    @Override
                    public void onFailed(int i, String s) {
                        // Failure passes the SDK's code and message through unchanged and leaves
                        // initialized false.
                        if (callback != null) {
                            callback.onFailed(i, s);
                        }
                    }
                });
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            // Already initialized: reports success at once without touching the SDK.
            if (callback != null) {
                callback.onLoaded();
            }
        }
    }


    //判断sdk是否导入
    public boolean isSdkPresent() {
        // Presence is judged by the SDK entry class name through ClassUtil rather than by
        // referencing the class directly.
        if (!ClassUtil.classExists("com.zm.fissionsdk.api.FissionSdk")) {
            return false;
        } else {
            return true;
        }
    }


    /**
     * The identifier getters return the host-supplied value from the privacy config, or an empty
     * string when the config is missing or the value is empty. Location is fixed at 0,0, uid is
     * empty, network type is 0, carrier and device type are 1, and isLogin is always true.
     */
    public final IFissionRuntime buildRuntime(HXInitConfig initConfig) {

        // Assigned in both branches so config is effectively final and can be captured by the
        // anonymous runtime below; the privacy config is read once here, not on each getter call.
        HXPrivacyConfig config;
        if (initConfig != null) {
            config = initConfig.getPrivacyConfig();
        } else {
            config = null;
        }
        return new IFissionRuntime() {
            @Override
            public String getImei() {
                if (config != null) {
                    String s = config.getDevImei();
                    if (!TextUtils.isEmpty(s)) {
                        return s;
                    }
                }
                return "";
            }

            @Override
            public double getLatitude() {
                return 0;
            }

            @Override
            public double getLongitude() {
                return 0;
            }

            @Override
            public String getMac() {
                if (config != null) {
                    String s = config.getMacAddress();
                    if (!TextUtils.isEmpty(s)) {
                        return s;
                    }
                }
                return "";
            }

            @Override
            public String getOAid() {
                if (config != null) {
                    String s = config.getDevOaid();
                    if (!TextUtils.isEmpty(s)) {
                        return s;
                    }
                }
                return "";
            }

            @Override
            public String getAndroidId() {
                if (config != null) {
                    String s = config.getAndroidId();
                    if (!TextUtils.isEmpty(s)) {
                        return s;
                    }
                }
                return "";
            }

            @Override
            public String getUid() {
                return "";
            }

            @Override
            public int getNetworkType() {
                return 0;
            }

            @Override
            public int getCarrier() {
                return 1;
            }

            @Override
            public int getDeviceType() {
                return 1;
            }

            @Override
            public boolean isLogin() {
                return true;
            }
        };
    }
}
