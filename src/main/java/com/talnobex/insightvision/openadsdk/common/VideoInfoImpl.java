/*
 * Filled through setters; only the URL and the cover URL can be read back, through IVideoInfo.
 * Numbers never set stay zero.
 */
package com.talnobex.insightvision.openadsdk.common;

import com.talnobex.insightvision.openadsdk.api.IVideoInfo;

public class VideoInfoImpl implements IVideoInfo {
    private String url, coverImageUrl;
    private int duration, width, height;
    /**
     * A long, so a size past the int range fits.
     */
    private long size;

    public void setUrl(String url) { this.url = url; }
    public void setCoverImageUrl(String coverImageUrl) { this.coverImageUrl = coverImageUrl; }
    public void setDuration(int duration) { this.duration = duration; }
    public void setWidth(int width) { this.width = width; }
    public void setHeight(int height) { this.height = height; }
    public void setSize(long size) { this.size = size; }

    @Override
    public String getUrl() { return url; }

    @Override
    public String getCoverImageUrl() { return coverImageUrl; }
}
