// Stand-in for the AnyThink (TopOn) SDK's download-app details that a custom adapter hands over.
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
