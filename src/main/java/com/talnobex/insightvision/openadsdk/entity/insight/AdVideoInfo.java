/*
 * Holds a video's URL, cover URL, duration, pixel size and byte size in public fields with
 * pass-through getters; size is a long so values past the int range fit.
 */
package com.talnobex.insightvision.openadsdk.entity.insight;

public class AdVideoInfo {
    public String url, coverImageUrl;
    public int duration, width, height;
    public long size;

    public String getUrl() { return url; }
    public String getCoverImageUrl() { return coverImageUrl; }
    public int getDuration() { return duration; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public long getSize() { return size; }
}
