/*
 * Mutable image record holding a URL and a pixel size; the getters and setters pass values through
 * without any checks.
 */
package com.torrotra.sdk.ad.unified;

/**
 * One image of a self-render ad.
 */
public class HXImage {
    public String url;
    /**
     * Width and height stay 0 when the size is never set.
     */
    public int width;
    public int height;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
