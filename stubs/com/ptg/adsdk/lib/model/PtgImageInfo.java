// Stand-in for the PTG ad SDK's image of an ad.
package com.ptg.adsdk.lib.model;

public class PtgImageInfo {
    private final String url;

    public PtgImageInfo(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return url;
    }
}
