/*
 * Public URL and size fields with getters; a URL never set is null and a size never set is 0.
 */
package com.talnobex.insightvision.openadsdk.entity.insight;

public class AdImageInfo {
    public String url;
    public int width, height;

    public String getUrl() { return url; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
}
