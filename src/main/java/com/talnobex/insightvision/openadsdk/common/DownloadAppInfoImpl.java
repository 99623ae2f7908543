/*
 * Reads the package name from the wrapped AdApkInfo at each call, so a later change to that public
 * field shows through.
 */
package com.talnobex.insightvision.openadsdk.common;

import com.talnobex.insightvision.openadsdk.api.IDownloadAppInfo;
import com.talnobex.insightvision.openadsdk.entity.insight.AdApkInfo;

public class DownloadAppInfoImpl implements IDownloadAppInfo {
    private final AdApkInfo apkInfo;

    public DownloadAppInfoImpl(AdApkInfo apkInfo) {
        this.apkInfo = apkInfo;
    }

    @Override
    public String getPackageName() {
        return apkInfo.getPackageName();
    }
}
