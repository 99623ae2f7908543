/*
 * Exposes only the package name; DownloadAppInfoImpl reads it from an AdApkInfo.
 */
package com.talnobex.insightvision.openadsdk.api;

/** The app a download ad installs. */
public interface IDownloadAppInfo {
    String getPackageName();
}
