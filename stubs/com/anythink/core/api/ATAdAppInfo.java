// Stand-in for the AnyThink (TopOn) SDK's app details of a download ad, which a custom network fills.
package com.anythink.core.api;

public abstract class ATAdAppInfo {
    public abstract String getAppName();

    public abstract String getAppPackageName();

    public abstract String getAppVersion();

    public abstract String getAppPermissonUrl();

    public abstract String getAppPrivacyUrl();

    public abstract String getPublisher();

    public abstract long getAppSize();

    public abstract String getDownloadCount();
}
