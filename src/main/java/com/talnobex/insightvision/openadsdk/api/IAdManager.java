/*
 * Exposes only the SDK's version string to the host.
 */
package com.talnobex.insightvision.openadsdk.api;

public interface IAdManager extends INotConfused {
    String getSDKVersion();
}
