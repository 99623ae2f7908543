package com.ubix.ssp.open;

/** Stand-in for the UBiX ad SDK (com.ubix.ssp.open): see standin.AdPlaceholder. */
public class UBiXAdSetting {
    public enum Gender { Male, Female, Unknown }

    public boolean useTextureView;
    public int age;
    public Gender gender = Gender.Unknown;
    public String userId;
    public UBiXAdPrivacyManager privacyManager;

    public static class Builder {
        private final UBiXAdSetting setting = new UBiXAdSetting();

        public Builder setUseTextureView(boolean b) { setting.useTextureView = b; return this; }
        public Builder setAge(int age) { setting.age = age; return this; }
        public Builder setGender(Gender gender) { setting.gender = gender; return this; }
        public Builder setUserId(String userId) { setting.userId = userId; return this; }
        public Builder setPrivacyManager(UBiXAdPrivacyManager m) { setting.privacyManager = m; return this; }

        public UBiXAdSetting build() {
            return setting;
        }
    }
}
