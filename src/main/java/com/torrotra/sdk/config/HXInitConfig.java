/*
 * Plain config object with public fields and getters. Builder writes into one instance it creates
 * up front, and build returns that same instance, so fields Builder has no setter for must be
 * assigned directly on the object.
 */
package com.torrotra.sdk.config;

/**
 * What the app passes to HXSDK.init: its app id, the privacy switches and the user's profile.
 */
public class HXInitConfig {
    public String appId;
    public HXPrivacyConfig privacyConfig;
    public boolean useTextureView;
    /**
     * Age and gender default to 0 and the booleans to false unless assigned directly, because
     * Builder sets only appId and privacyConfig.
     */
    public int age;
    public int gender;
    public String userId;
    public boolean openDebug;
    public String wxAppId;

    public String getAppId() {
        return appId;
    }

    public HXPrivacyConfig getPrivacyConfig() {
        return privacyConfig;
    }

    public boolean isUseTextureView() {
        return useTextureView;
    }

    public int getAge() {
        return age;
    }

    /** 1 male, 2 female, anything else unknown. */
    public int getGender() {
        return gender;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isOpenDebug() {
        return openDebug;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public static class Builder {
        /**
         * build returns this very object, not a copy, so a setter called after build also changes
         * the config already handed out, and repeated builds all return the same instance.
         */
        public final HXInitConfig config = new HXInitConfig();

        public Builder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder setPrivacyConfig(HXPrivacyConfig privacyConfig) {
            config.privacyConfig = privacyConfig;
            return this;
        }

        public HXInitConfig build() {
            return config;
        }
    }
}
