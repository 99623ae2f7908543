/*
 * Controls startup of the UBiX ad SDK through a lazily created singleton. isSdkAvailable probes
 * for the SDK class so that callers can fail early when the library is absent. launchSdk builds a
 * UBiXAdSetting from the HXInitConfig held by SdkCore, including a privacy manager built from its
 * privacy config, and then launches the SDK with the given ad id. The initialized flag is shared
 * by all callers, so the first launch fixes the settings for the whole process.
 */
package com.torrotra.sdk;

import android.text.TextUtils;

import com.torrotra.sdk.config.HXInitConfig;
import com.torrotra.sdk.config.HXPrivacyConfig;
import com.ubix.ssp.open.UBiXAdPrivacyManager;
import com.ubix.ssp.open.UBiXAdSetting;
import com.ubix.ssp.open.UBiXInitManger;

import java.util.List;

public class SdkInitHelper {

    /**
     * Created on the first getInstance call. The second null check inside the class lock keeps two
     * racing threads from each creating an instance.
     */
    public static SdkInitHelper instance;
    public boolean initialized = false;

    public static SdkInitHelper getInstance() {
        if (instance == null) {
            synchronized (SdkInitHelper.class) {
                if (instance == null) {
                    instance = new SdkInitHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Probes by a class-name string, so this method does not refer to any UBiX type directly.
     */
    public boolean isSdkAvailable() {
        return ClassUtil.classExists("com.ubix.ssp.open.UBiXInitManger");
    }

    // Launches the UBiX SDK only once; later calls are ignored even if launching failed.
    public void launchSdk(String adId) {
        if (initialized) {
            return;
        }
        try {
            UBiXAdSetting.Builder settingBuilder = new UBiXAdSetting.Builder();
            // A null init config is allowed. The SDK is then launched with the builder's default
            // settings.
            HXInitConfig initConfig = SdkCore.getInstance().getInitConfig();
            if (initConfig != null) {
                applyInitConfig(settingBuilder, initConfig);
            }
            // Any throwable, including one from a missing class, is caught and printed here, so a
            // failed launch never reaches the adapter that started it.
            UBiXInitManger.getInstance(SdkCore.getInstance().getContext()).launchSDK(adId, settingBuilder.build());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        initialized = true;
    }

    /**
     * initConfig must not be null; launchSdk checks this before calling. Age is set only when it
     * is positive, so 0 or a negative value leaves it unset. Gender 1 maps to Male, 2 to Female,
     * and any other value, such as 0 or 3, to Unknown. The user id is set only when it is
     * non-empty.
     */
    public final void applyInitConfig(UBiXAdSetting.Builder settingBuilder, HXInitConfig initConfig) {
        settingBuilder.setUseTextureView(initConfig.isUseTextureView());
        applyPrivacyConfig(settingBuilder, initConfig.getPrivacyConfig());
        int age = initConfig.getAge();
        if (age > 0) {
            settingBuilder.setAge(age);
        }
        int gender = initConfig.getGender();
        switch (gender) {
            case 1:
                settingBuilder.setGender(UBiXAdSetting.Gender.Male);
                break;
            case 2:
                settingBuilder.setGender(UBiXAdSetting.Gender.Female);
                break;
            default:
                settingBuilder.setGender(UBiXAdSetting.Gender.Unknown);
                break;
        }
        String userId = initConfig.getUserId();
        if (!TextUtils.isEmpty(userId)) {
            settingBuilder.setUserId(userId);
        }
    }

    /**
     * Returns without touching the builder when either argument is null, so no privacy manager is
     * set. Each permission flag is copied as it is. Each related value (MAC address, OAID, Android
     * id, IMEI, app list) is passed only when non-empty, so an empty string or list is never sent.
     */
    public final void applyPrivacyConfig(UBiXAdSetting.Builder settingBuilder, HXPrivacyConfig privacyConfig) {
        if (settingBuilder == null || privacyConfig == null) {
            return;
        }
        UBiXAdPrivacyManager.Builder privacyBuilder = new UBiXAdPrivacyManager.Builder();
        privacyBuilder.setCanUseLocation(privacyConfig.canUseLocation());
        privacyConfig.getLocation();
        privacyBuilder.setCanUseWifiState(privacyConfig.canUseWifiState());
        privacyBuilder.setCanUseWriteExternal(privacyConfig.canUseWriteExternal());
        privacyBuilder.setCanUseMacAddress(privacyConfig.canUseMacAddress());
        String macAddress = privacyConfig.getMacAddress();
        if (!TextUtils.isEmpty(macAddress)) {
            privacyBuilder.setMacAddress(macAddress);
        }
        privacyBuilder.setCanUseOaid(privacyConfig.canUseOaid());
        String oaid = privacyConfig.getDevOaid();
        if (!TextUtils.isEmpty(oaid)) {
            privacyBuilder.setDevOaid(oaid);
        }
        privacyBuilder.setCanUsePhoneState(privacyConfig.canUsePhoneState());
        List<String> appList = privacyConfig.getAppList();
        privacyBuilder.setCanGetAppList(privacyConfig.canUseAppList());
        if (appList != null && appList.size() > 0) {
            privacyBuilder.setAppList(privacyConfig.getAppList());
        }
        privacyBuilder.setCanUseAndroidId(privacyConfig.canUseAndroidId());
        String androidId = privacyConfig.getAndroidId();
        if (!TextUtils.isEmpty(androidId)) {
            privacyBuilder.setAndroidId(androidId);
        }
        String imei = privacyConfig.getDevImei();
        if (!TextUtils.isEmpty(imei)) {
            privacyBuilder.setDevImei(imei);
        }
        // The personalized state is forwarded only when it equals 1. Any other value is not
        // passed.
        if (privacyConfig.getPersonalizedState() == 1) {
            privacyBuilder.setPersonalizedState(1);
        }
        // Only a value of 1 changes this setting, and in that case false is passed. Other values
        // leave the builder untouched.
        if (privacyConfig.getProgrammaticRecommendState() == 1) {
            privacyBuilder.setProgrammaticRecommendState(false);
        }
        settingBuilder.setPrivacyManager(privacyBuilder.build());
    }
}
