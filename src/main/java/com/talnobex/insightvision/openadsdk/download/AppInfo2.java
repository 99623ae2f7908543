/*
 * Each app getter reads through to the wrapped AdApkInfo at the time of the call, while the two
 * URL lists are kept as given. Being Serializable lets it travel inside DownloadData as an intent
 * extra. That works only while the lists it holds are serializable too, as ArrayList is.
 */
package com.talnobex.insightvision.openadsdk.download;

import com.talnobex.insightvision.openadsdk.entity.insight.AdApkInfo;

import java.io.Serializable;
import java.util.List;

/**
 * The app a download dialog shows, with the ad's download start and finish tracking URLs.
 */
public class AppInfo2 implements Serializable {
    /**
     * A null apk makes every app getter throw NullPointerException; DownloadInfo builds an
     * AppInfo2 only from a non-null AdApkInfo.
     */
    private final AdApkInfo apk;
    private final List<String> downloadStartUrls;
    private final List<String> downloadFinishUrls;

    public AppInfo2(AdApkInfo apk, List<String> downloadStartUrls, List<String> downloadFinishUrls) {
        this.apk = apk;
        this.downloadStartUrls = downloadStartUrls;
        this.downloadFinishUrls = downloadFinishUrls;
    }

    public String getAppId() { return apk.getAppId(); }
    public String getAppName() { return apk.getAppName(); }
    public String getAppIconUrl() { return apk.getAppIconUrl(); }
    public String getAppVersion() { return apk.getAppVersion(); }
    public String getAppUpdateTime() { return apk.getAppUpdateTime(); }
    public String getAppDeveloperName() { return apk.getAppDeveloperName(); }
    public String getAppIntroduction() { return apk.getAppIntroduction(); }
    public String getAppPermissionInfo() { return apk.getAppPermissionInfo(); }
    public String getAppPrivacyUrl() { return apk.getAppPrivacyUrl(); }
    public String getDownloadUrl() { return apk.getDownloadUrl(); }
    public String getPackageName() { return apk.getPackageName(); }
    public List<String> getDownloadStartUrls() { return downloadStartUrls; }
    public List<String> getDownloadFinishUrls() { return downloadFinishUrls; }
}
