/*
 * Every canUse method returns true, both state getters return 0 and every value getter returns
 * null. An app changes one answer by subclassing and overriding just that method. No state is
 * kept, so an instance always gives the same answers.
 */
package com.torrotra.sdk.config;

import android.location.Location;

import java.util.List;

/**
 * The privacy switches the app overrides; by default everything may be used and no value is
 * supplied by the app, so the vendor SDKs read the device themselves.
 */
public class HXPrivacyConfig {
    public boolean canUseLocation() {
        return true;
    }

    public boolean canUseMacAddress() {
        return true;
    }

    public boolean canUseWifiState() {
        return true;
    }

    public boolean canUseAppList() {
        return true;
    }

    public boolean canUseWriteExternal() {
        return true;
    }

    public boolean canUseOaid() {
        return true;
    }

    public boolean canUsePhoneState() {
        return true;
    }

    public boolean canUseAndroidId() {
        return true;
    }

    public boolean canUseSensor() {
        return true;
    }

    public boolean canUseCarrier() {
        return true;
    }

    /** 1 turns personalised ads off. */
    public int getPersonalizedState() {
        // 0 leaves personalised ads on.
        return 0;
    }

    /** 1 turns programmatic recommendation off. */
    public int getProgrammaticRecommendState() {
        return 0;
    }

    public Location getLocation() {
        return null;
    }

    public String getMacAddress() {
        return null;
    }

    public String getDevOaid() {
        return null;
    }

    /**
     * Null, not an empty list, stands for no supplied list, while canUseAppList still returns
     * true.
     */
    public List<String> getAppList() {
        return null;
    }

    public String getAndroidId() {
        return null;
    }

    public String getDevImei() {
        return null;
    }

    public String getDevCarrier() {
        return null;
    }
}
