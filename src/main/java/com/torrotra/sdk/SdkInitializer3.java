/*
 * Holds one process-wide entry point that initialises the AdSdk library once. It builds an
 * LhAdConfig from the host's HXInitConfig and its privacy settings. It also translates bid
 * outcomes into the map keys and codes that ISBidding expects. init relies on createAdConfig. In
 * the CustomController built there, each permission hook returns false when the privacy config
 * forbids that data and otherwise defers to the library default. Each value hook prefers a
 * non-empty configured value.
 */
package com.torrotra.sdk;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.torrotra.sdk.config.HXInitConfig;
import com.torrotra.sdk.config.HXPrivacyConfig;
import com.torrotra.sdk.ling.core.AdSdk;
import com.torrotra.sdk.ling.core.LhAdConfig;
import com.torrotra.sdk.ling.core.s2s.ISBidding;

import java.util.Map;

public class SdkInitializer3 {
    /**
     * Created on the first getInstance call.
     */
    public static SdkInitializer3 instance;

    /**
     * Set after the first init attempt, whether or not AdSdk.init threw, so any later init call
     * returns at once.
     */
    public boolean initialized = false;//是否已初始化

    /**
     * Double-checked locking: the class lock is taken only while instance is still null.
     */
    public static SdkInitializer3 getInstance() {

        if (instance == null) {
            synchronized (SdkInitializer3.class) {
                if (instance == null) {
                    instance = new SdkInitializer3();
                }
            }
        }

        return instance;
    }


    public void init(String appId) {
        if (initialized) {
            return;
        }
        try {
            // The Application context from SdkCore is used, and the config reflects SdkCore's init
            // config at this moment.
            AdSdk.init(SdkCore.getInstance().getContext(), createAdConfig(appId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This assignment follows the catch, so a failed AdSdk.init still marks the SDK as
        // initialized.
        initialized = true;
    }

    public boolean isSdkImported() {
        // Availability is decided only by whether the class can be found by name. It says nothing
        // about whether init has run.
        if (!ClassUtil.classExists("com.torrotra.sdk.ling.core.AdSdk")) {
            return false;
        }
        return true;
    }

    public void notifyWinPrice(Map<String, Object> params, ISBidding isBidding) {
        try {
            if (isBidding == null) {
                return;
            }
            if (params.containsKey("winPrice")) {
                // The cast unboxes an Integer. Any other value type throws ClassCastException,
                // which the catch below only prints.
                int winPrice = (int) params.get("winPrice");

                Map<String, Object> map = new ArrayMap<>();
                // The winning price is reported as highestLossPrice minus one, so a winPrice of
                // 500 sends 499. With no winPrice key nothing is sent.
                map.put("highestLossPrice", winPrice - 1);
                isBidding.sendWinNotification(map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void notifyLossPrice(Map<String, Object> params, ISBidding isBidding) {

        try {
            if (isBidding == null) {
                return;
            }

            ArrayMap<String, Object> map = new ArrayMap<>();
            if (params.containsKey("lossReason")) {
                int reason = (int) params.get("lossReason");
                // Loss reasons are mapped: 1 stays 1, 2 becomes 101, and anything else becomes
                // 10001. Without a lossReason key no reason is put in the map.
                switch (reason) {
                    case 1:
                        map.put("lossReason", 1);
                        break;
                    case 2:
                        map.put("lossReason", 101);
                        break;
                    default:
                        map.put("lossReason", 10001);
                        break;
                }
            }

            if (params.containsKey("winPrice")) {
                int win = (Integer) params.get("winPrice");
                map.put("winPrice", win);
            }
            // The notification is sent even when neither key was present, in which case the map is
            // empty.
            isBidding.sendLossNotification(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final LhAdConfig createAdConfig(String appId) {
        HXInitConfig sdkConfig = SdkCore.getInstance().getInitConfig();
        LhAdConfig.Builder builder = new LhAdConfig.Builder();
        // appId and downloadConfirm(1) are set in every case. When the init config is null they
        // are the only settings, and no CustomController is installed.
        builder.appId(appId);
        builder.downloadConfirm(1);
        if (sdkConfig != null) {

            final HXPrivacyConfig privacyConfig = sdkConfig.getPrivacyConfig();

            if (privacyConfig != null) {
                if (!privacyConfig.canUseSensor()) {
                    // All three sensor types are disabled together whenever sensor use is not
                    // allowed.
                    builder.disableSensorType(1);
                    builder.disableSensorType(9);
                    builder.disableSensorType(4);
                }

                if (!privacyConfig.canUseOaid()) {
                    builder.enableOaid(false);
                }

                // Only the value 1 turns personalised recommendation off. Any other value leaves
                // the library default.
                if (privacyConfig.getPersonalizedState() == 1) {//不允许
                    builder.enableSdkPersonalRecommend(false);
                }
            }
            if (sdkConfig.isOpenDebug()) {
                builder.enableDebug(true);
            }
            String userId = sdkConfig.getUserId();
            if (!TextUtils.isEmpty(userId)) {
                builder.userId(userId);
            }
            int gender = sdkConfig.getGender();
            // Gender 1 becomes "01", 2 becomes "10", and any other value, including 0, becomes
            // "-1".
            switch (gender) {
                case 1:
                    builder.userGender("01");
                    break;
                case 2:
                    builder.userGender("10");
                    break;
                default:
                    builder.userGender("-1");
                    break;
            }

            builder.customController(new LhAdConfig.CustomController() {

                @Override
                public boolean isCanUsePhoneState() {
                    // privacyConfig can still be null here even though sdkConfig is not, so every
                    // hook checks it before use.
                    if (privacyConfig != null && !privacyConfig.canUsePhoneState()) {
                        return false;
                    }

                    return super.isCanUsePhoneState();
                }

                @Override
                public String getDevImei() {
                    if (privacyConfig != null) {
                        // A non-empty configured IMEI overrides the library's own value. An empty
                        // or null one falls back to super.
                        String imei = privacyConfig.getDevImei();
                        if (!TextUtils.isEmpty(imei)) {
                            return imei;
                        }
                    }
                    return super.getDevImei();
                }

                @Override
                public boolean isCanUseLocation() {
                    if (privacyConfig != null && !privacyConfig.canUseLocation()) {
                        return false;
                    }
                    return super.isCanUseLocation();
                }

                @Override
                public boolean isCanUsePermissionRecordAudio() {
                    // Record-audio permission is refused in every case, whatever the privacy
                    // config says.
                    return false;
                }

                @Override
                public boolean isCanUseWifiState() {
                    if (privacyConfig != null && !privacyConfig.canUseWifiState()) {
                        return false;
                    }
                    return super.isCanUseWifiState();
                }

                @Override
                public boolean canUseNetworkState() {
                    // Network-state access is governed by the phone-state flag, not by a separate
                    // setting.
                    if (privacyConfig != null && !privacyConfig.canUsePhoneState()) {
                        return false;
                    }
                    return super.canUseNetworkState();
                }

                @Override
                public boolean canUseStoragePermission() {
                    if (privacyConfig != null && !privacyConfig.canUseWriteExternal()) {
                        return false;
                    }
                    return super.canUseStoragePermission();
                }


                @Override
                public boolean canUseMacAddress() {
                    if (privacyConfig != null && !privacyConfig.canUseMacAddress()) {
                        return false;
                    }
                    return super.canUseMacAddress();
                }

                @Override
                public boolean canReadInstalledPackages() {
                    if (privacyConfig != null && !privacyConfig.canUseAppList()) {
                        return false;
                    }
                    return super.canReadInstalledPackages();
                }

                @Override
                public boolean isCanUseAndroidId() {
                    if (privacyConfig != null && !privacyConfig.canUseAndroidId()) {
                        return false;
                    }
                    return super.isCanUseAndroidId();
                }

                @Override
                public String getAndroidId() {
                    if (privacyConfig != null) {
                        String id = privacyConfig.getAndroidId();
                        if (!TextUtils.isEmpty(id)) {
                            return id;
                        }
                    }
                    return super.getAndroidId();
                }

                @Override
                public boolean isCanUseImsi() {
                    // IMSI access is also governed by the phone-state flag.
                    if (privacyConfig != null && !privacyConfig.canUsePhoneState()) {
                        return false;
                    }
                    return super.isCanUseImsi();
                }

                @Override
                public String getMacAddress() {
                    if (privacyConfig != null) {
                        String mac = privacyConfig.getMacAddress();
                        if (!TextUtils.isEmpty(mac)) {
                            return mac;
                        }
                    }

                    return super.getMacAddress();
                }

                @Override
                public String getOaid() {
                    if (privacyConfig != null) {
                        String oaid = privacyConfig.getDevOaid();
                        if (!TextUtils.isEmpty(oaid)) {
                            return oaid;
                        }
                    }
                    return super.getOaid();
                }
            });
        }

        return builder.build();
    }


}
