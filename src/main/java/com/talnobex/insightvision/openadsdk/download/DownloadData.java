/*
 * Holds a fixed pair of app and title. It is Serializable so it fits in an intent extra, which
 * also needs AppInfo2 to serialize.
 */
package com.talnobex.insightvision.openadsdk.download;

import java.io.Serializable;

/**
 * What the download dialog gets in its "data" extra: the app and the ad's title.
 */
public class DownloadData implements Serializable {
    private final AppInfo2 appInfo;
    private final String title;

    public DownloadData(AppInfo2 appInfo, String title) {
        this.appInfo = appInfo;
        this.title = title;
    }

    public AppInfo2 getAppInfo() { return appInfo; }
    public String getTitle() { return title; }
}
