/*
 * Wraps an ad's app as DownloadData with a null title. downloadUrls becomes the start tracking
 * list and dpDlUrls the finish list.
 */
package com.talnobex.insightvision.openadsdk.download.model;

import com.talnobex.insightvision.openadsdk.download.AppInfo2;
import com.talnobex.insightvision.openadsdk.download.DownloadData;
import com.talnobex.insightvision.openadsdk.entity.insight.AdApkInfo;

import java.util.List;

/**
 * The download an ad click asks for: the ad's app with its download start and finish tracking
 * URLs, sent to the download dialog as its data.
 */
public class DownloadInfo extends DownloadData {
    public DownloadInfo(AdApkInfo apkInfo, List<String> downloadUrls, List<String> dpDlUrls) {
        // Without an AdApkInfo the app info is null, instead of an AppInfo2 whose getters would
        // all throw.
        super(apkInfo == null ? null : new AppInfo2(apkInfo, downloadUrls, dpDlUrls), null);
    }
}
