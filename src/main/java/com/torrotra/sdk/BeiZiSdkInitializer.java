/*
 * Lazily created singleton that initializes the BeiZi SDK and answers its privacy questions from
 * the host's HXPrivacyConfig. Adapters call isAvailable to test for the SDK class and then init,
 * which runs its body only on the first call. The BeiZiCustomController passed to BeiZis.init
 * defers to the privacy config when SdkCore supplies one and to the controller's defaults when it
 * does not.
 */
package com.torrotra.sdk;

import android.annotation.SuppressLint;

import com.beizi.ad.model.BeiZiLocation;
import com.beizi.fusion.BeiZiCustomController;
import com.beizi.fusion.BeiZis;
import com.torrotra.sdk.config.HXInitConfig;
import com.torrotra.sdk.config.HXPrivacyConfig;

public class BeiZiSdkInitializer {

    public static BeiZiSdkInitializer instance;
    public boolean initialized = false;

    /**
     * The null check is repeated inside the class lock so two threads that both saw null do not
     * each construct an instance.
     */
    public static BeiZiSdkInitializer getInstance() {
        if (instance == null) {
            synchronized (BeiZiSdkInitializer.class) {
                if (instance == null) {
                    instance = new BeiZiSdkInitializer();
                }
            }
        }
        return instance;
    }

    public boolean isAvailable() {
        if (!ClassUtil.classExists("com.beizi.fusion.BeiZis")) {
            return false;
        }
        return true;
    }

    @SuppressLint("MissingPermission")
    public void init(String appId) {
        // Only the first caller's appId reaches BeiZis.init; later calls return immediately
        // whatever appId they pass.
        if (initialized) {
            return;
        }
        try {
            HXInitConfig initConfig = SdkCore.getInstance().getInitConfig();
            HXPrivacyConfig hxPrivacyConfig = null;
            if (initConfig != null) {
                hxPrivacyConfig = initConfig.getPrivacyConfig();
            }
            // A final copy is needed because hxPrivacyConfig is reassigned above, and the
            // anonymous controller can only capture effectively final locals.
            final HXPrivacyConfig privacyConfig = hxPrivacyConfig;
            BeiZis.init(SdkCore.getInstance().getContext(), appId, new BeiZiCustomController() {
                @Override
                public boolean isCanUseLocation() {
                    if (privacyConfig != null) {
                        return privacyConfig.canUseLocation();
                    }
                    return super.isCanUseLocation();
                }

                @Override
                public boolean isCanUseAndroidId() {
                    if (privacyConfig != null) {
                        return privacyConfig.canUseAndroidId();
                    }
                    return super.isCanUseAndroidId();
                }

                @Override
                public String getAndroidId() {
                    if (privacyConfig != null) {
                        return privacyConfig.getAndroidId();
                    }
                    return super.getAndroidId();
                }

                @Override
                public boolean isCanUseOaid() {
                    if (privacyConfig != null) {
                        return privacyConfig.canUseOaid();
                    }
                    return super.isCanUseOaid();
                }

                @Override
                public String getDevOaid() {
                    if (privacyConfig != null) {
                        return privacyConfig.getDevOaid();
                    }
                    return super.getDevOaid();
                }

                // The SDK asks whether sensors are forbidden, so the config's permission is
                // inverted: canUseSensor true gives false here.
                @Override
                public boolean forbidSensor() {
                    if (privacyConfig != null) {
                        return !privacyConfig.canUseSensor();
                    }
                    return super.forbidSensor();
                }

                @Override
                public BeiZiLocation getLocation() {
                    if (privacyConfig != null) {
                        privacyConfig.getLocation();
                    }
                    return super.getLocation();
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Set even when BeiZis.init threw, so a failed initialization is not retried by later
        // loads.
        initialized = true;
    }

}
