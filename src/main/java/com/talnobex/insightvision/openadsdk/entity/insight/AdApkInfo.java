/*
 * Holds eleven public strings, each returned as is by its getter; one never set is null. It is
 * Serializable because AppInfo2 holds it and AppInfo2 travels in an intent extra inside
 * DownloadData. AppInfo2 mirrors these getters one for one, so a field added here also needs a
 * getter there to reach the download dialog.
 */
package com.talnobex.insightvision.openadsdk.entity.insight;

import java.io.Serializable;

/**
 * The app an ad downloads, as the ad server sends it.
 */
public class AdApkInfo implements Serializable {
    public String appId, appName, appIconUrl, appVersion, appUpdateTime, appDeveloperName, appIntroduction,
            appPermissionInfo, appPrivacyUrl, downloadUrl, packageName;

    public String getAppId() { return appId; }
    public String getAppName() { return appName; }
    public String getAppIconUrl() { return appIconUrl; }
    public String getAppVersion() { return appVersion; }
    public String getAppUpdateTime() { return appUpdateTime; }
    public String getAppDeveloperName() { return appDeveloperName; }
    public String getAppIntroduction() { return appIntroduction; }
    public String getAppPermissionInfo() { return appPermissionInfo; }
    public String getAppPrivacyUrl() { return appPrivacyUrl; }
    public String getDownloadUrl() { return downloadUrl; }
    public String getPackageName() { return packageName; }
}
