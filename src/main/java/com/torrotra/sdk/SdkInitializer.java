/*
 * A lazily created singleton that initializes the Octopus SDK once, using the app key and the
 * Context held by SdkCore. An OctopusAdSdkController subclass supplies IMEI, OAID and the
 * phone-state permission from the HXPrivacyConfig in SdkCore's init config, falling back to the
 * controller's defaults. After init it turns direct download off, sets a 5000 timeout, and limits
 * personalized ads when the privacy config asks for it.
 */
package com.torrotra.sdk;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.torrotra.sdk.config.HXInitConfig;
import com.torrotra.sdk.config.HXPrivacyConfig;
import com.octopus.ad.Octopus;
import com.octopus.ad.OctopusAdSdkController;

/**
 * 初始化 Octopus SDK
 */
public class SdkInitializer {
    /**
     * Created on the first getInstance call, under the class lock.
     */
    public static SdkInitializer instance;

    public static SdkInitializer getInstance() {
        if (instance == null) {
            synchronized (SdkInitializer.class) {
                if (instance == null) {
                    instance = new SdkInitializer();
                }
            }
        }
        return instance;
    }

    /**
     * Set after the init attempt even if it threw, so any later initSdk call returns at once.
     */
    public boolean initialized = false;

    @SuppressLint("MissingPermission")
    public void initSdk(String appKey) {
        if (initialized) {
            return;
        }
        try {
            HXInitConfig initConfig = SdkCore.getInstance().getInitConfig();
            // The privacy config is null when no init config exists; each override then falls back
            // to the superclass value.
            HXPrivacyConfig privacyConfig = initConfig == null ? null : initConfig.getPrivacyConfig();
            final HXPrivacyConfig finalPrivacyConfig = privacyConfig;
            Octopus.init(SdkCore.getInstance().getContext(), appKey, new OctopusAdSdkController() {
                @Override
                public String getImei() {
                    if (finalPrivacyConfig != null) {
                        String devImei = finalPrivacyConfig.getDevImei();
                        // A null or empty configured IMEI falls through to the controller's own
                        // value; getOaid follows the same rule.
                        if (!TextUtils.isEmpty(devImei)) {
                            return devImei;
                        }
                    }
                    return super.getImei();
                }

                @Override
                public String getOaid() {
                    if (finalPrivacyConfig != null) {
                        String devOaid = finalPrivacyConfig.getDevOaid();
                        if (!TextUtils.isEmpty(devOaid)) {
                            return devOaid;
                        }
                    }

                    return super.getOaid();
                }

                @Override
                public boolean isCanUsePhoneState() {
                    if (finalPrivacyConfig != null) {
                        boolean canUsePhoneState = finalPrivacyConfig.canUsePhoneState();
                        // The privacy config can only turn phone-state use off. When it allows it,
                        // the answer still comes from the superclass.
                        if (!canUsePhoneState) {
                            return false;
                        }
                    }

                    return super.isCanUsePhoneState();
                }
            });

            Octopus.setIsDownloadDirect(false);
            Octopus.setTimeout(5000);
            if (privacyConfig != null) {
                // Only a personalized state of 1 limits personalized ads; any other value leaves
                // the SDK setting untouched.
                if (privacyConfig.getPersonalizedState() == 1) {
                    //限制个性化广告
                    Octopus.setLimitPersonalAds(true);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        initialized = true;
    }

}
