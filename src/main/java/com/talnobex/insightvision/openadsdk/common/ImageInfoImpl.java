/*
 * Filled through setters; of its three values only the URL can be read back, through IImageInfo.
 */
package com.talnobex.insightvision.openadsdk.common;

import com.talnobex.insightvision.openadsdk.api.IImageInfo;

public class ImageInfoImpl implements IImageInfo {
    private String url;
    private int width, height;

    public void setUrl(String url) { this.url = url; }
    public void setWidth(int width) { this.width = width; }
    public void setHeight(int height) { this.height = height; }

    @Override
    public String getImageUrl() { return url; }
}
