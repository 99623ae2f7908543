/*
 * Starts the SAAllianceAdSdk ad library through a lazily created singleton. init reads the shared
 * init config, uses applyConfig to copy the debug and privacy choices onto the library's builder,
 * then starts the library and reports the outcome to an InitCallback. A reported success sets
 * initialized, so later init calls answer success at once without starting again. applyConfig also
 * records whether sensor use is allowed, which isSensorEnabled returns. The report methods pass
 * bidding win and loss outcomes for a loaded ad to the library, priced in CNY.
 */
package com.torrotra.sdk;

import android.text.TextUtils;

import com.torrotra.sdk.config.HXInitConfig;
import com.torrotra.sdk.config.HXPrivacyConfig;
import com.torrotra.sdk.ling.yt.api.SAAllianceAd;
import com.torrotra.sdk.ling.yt.api.SAAllianceAdInitParams;
import com.torrotra.sdk.ling.yt.api.SAAllianceAdSdk;
import com.torrotra.sdk.ling.yt.api.YTAdInitSdkListener;
import com.torrotra.sdk.ling.yt.event.AdnTypeEnum;
import com.torrotra.sdk.ling.yt.event.CurrencyEnum;
import com.torrotra.sdk.ling.yt.event.LoseReasonEnum;

import java.util.Map;

public class AllianceSdkInitializer {
    /**
     * This is set only when the library reports success, so until then every init call starts the
     * library again.
     */
    public boolean initialized = false;
    /**
     * Starts as true and changes only when applyConfig finds a privacy config.
     */
    public boolean sensorEnabled = true;
    public static AllianceSdkInitializer instance;

    public boolean isSdkAvailable() {
        String className = "com.torrotra.sdk.ling.yt.api.SAAllianceAdSdk";
        // Tests for the library by looking up its class name through ClassUtil, so a missing
        // library gives false.
        if (!ClassUtil.classExists(className)) {
            return false;
        }
        return true;
    }

    public boolean isSensorEnabled() {
        return sensorEnabled;
    }

    /**
     * The instance is created on the first call. The inner null check stops two threads that both
     * saw null from creating two instances.
     */
    public static AllianceSdkInitializer getInstance() {
        if (instance == null) {
            synchronized (AllianceSdkInitializer.class) {
                if (instance == null) {
                    instance = new AllianceSdkInitializer();
                }
            }
        }
        return instance;
    }

    /**
     * appId goes straight to the library, and the Android context comes from SdkCore.
     */
    public void init(String appId, final InitCallback callback) {
        if (initialized) {
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }
        // If reading the config or starting the library throws, the exception is printed and
        // swallowed, and the callback is never called.
        try {
            HXInitConfig initConfig = SdkCore.getInstance().getInitConfig();
            SAAllianceAdInitParams.Builder builder = new SAAllianceAdInitParams.Builder();
            applyConfig(builder, initConfig);

            SAAllianceAdSdk.init(appId, SdkCore.getInstance().getContext(), builder.build(), new YTAdInitSdkListener() {
                @Override
                public void initResult(boolean isSuccess, String err) {
                    if (isSuccess) {
                        initialized = true;
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else {
                        if (callback != null) {
                            // A failure is reported with the fixed code -1 and the library's
                            // message. initialized stays false, so a later init tries again.
                            callback.onError(-1, err);
                        }
                    }
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public final void applyConfig(SAAllianceAdInitParams.Builder builder, HXInitConfig config) {
        if (builder == null || config == null) {
            return;
        }
        // The debug flag is applied before the privacy check, so it takes effect even when there
        // is no privacy config.
        builder.setDebug(config.isOpenDebug());

        // 隐私配置
        HXPrivacyConfig privacyConfig = config.getPrivacyConfig();
        if (privacyConfig == null) {
            // Without a privacy config, none of the device ID, location, carrier, MAC,
            // personalization, app list or Wi-Fi setters is called, and sensorEnabled keeps its
            // previous value.
            return;
        }else {
            builder.setCanUseIMei(privacyConfig.canUsePhoneState());
            String devImei = privacyConfig.getDevImei();
            // Each custom value is passed only when it is non-empty, so a null or empty string is
            // never set on the builder.
            if (!TextUtils.isEmpty(devImei)) {
                builder.setCustomImei(devImei);
            }

            builder.setCanUseOaid(privacyConfig.canUseOaid());
            String devOaid = privacyConfig.getDevOaid();
            if (!TextUtils.isEmpty(devOaid)) {
                builder.setCustomOaid(devOaid);
            }

            builder.setCanUseLocation(privacyConfig.canUseLocation());
            privacyConfig.getLocation();
            builder.setCanUseCarrier(privacyConfig.canUseCarrier());
            String devCarrier = privacyConfig.getDevCarrier();
            if (!TextUtils.isEmpty(devCarrier)) {
                builder.setCustomCarrier(devCarrier);
            }

            builder.setCanUseMac(privacyConfig.canUseMacAddress());
            String macAddress = privacyConfig.getMacAddress();
            if (!TextUtils.isEmpty(macAddress)) {
                builder.setCustomMacAddress(macAddress);
            }

            // 个性化状态为1时关闭个性化推荐
            if (privacyConfig.getPersonalizedState() == 1) {
                builder.setEnablePersonalized(false);
            }

            builder.setCanUseInstallAppList(privacyConfig.canUseAppList());

            builder.setCanUseWifiState(privacyConfig.canUseWifiState());

            // 用于控制联盟SDK获取传感器相关的功能，默认为true
            sensorEnabled = privacyConfig.canUseSensor();
        }
    }

    // 上报竞胜
    public void reportBiddingWin(SAAllianceAd allianceAd, int price, Map<String, Object> extra) {
        if (allianceAd != null) {
            try {
                allianceAd.notifyBiddingWin(price, CurrencyEnum.CNY, AdnTypeEnum.OTHER, null);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    // 上报竞败
    public void reportBiddingLoss(SAAllianceAd allianceAd, Map<String, Object> extra) {
        // A null extra skips the loss report entirely.
        if (allianceAd != null && extra != null) {
            try {
                LoseReasonEnum loseReasonEnum = LoseReasonEnum.OTHER;
                // Maps lossReason codes to library reasons: 1 gives PRICE_LOW, 2 gives
                // LOAD_TIMEOUT, and any other value or a missing key gives OTHER. For example,
                // lossReason 2 is reported as LOAD_TIMEOUT.
                if (extra.containsKey("lossReason")) {
                    // The cast needs an Integer. A null or a value of another type throws, the
                    // catch below prints it, and no loss is reported.
                    int reason = (int) extra.get("lossReason");
                    if (reason == 1) {
                        loseReasonEnum = LoseReasonEnum.PRICE_LOW;
                    } else if (reason == 2) {
                        loseReasonEnum = LoseReasonEnum.LOAD_TIMEOUT;
                    }
                }
                int loserBidPrice = 0;
                if (extra.containsKey("winPrice")) {
                    // The winning price from extra becomes the price argument. It defaults to 0
                    // when the key is absent.
                    loserBidPrice = (int) extra.get("winPrice");
                }
                allianceAd.notifyBiddingLose(loserBidPrice, CurrencyEnum.CNY, AdnTypeEnum.OTHER, loseReasonEnum, null);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
