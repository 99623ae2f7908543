/*
 * Exposes the video URL and its cover image URL; VideoInfoImpl implements it.
 */
package com.talnobex.insightvision.openadsdk.api;

/** An ad video and its cover. */
public interface IVideoInfo {
    String getUrl();
    String getCoverImageUrl();
}
