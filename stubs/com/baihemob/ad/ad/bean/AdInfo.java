package com.baihemob.ad.ad.bean;

/** Stand-in for the Baihe ad SDK (com.baihemob.ad): see standin.AdPlaceholder. */
public class AdInfo {
    public final String adId;

    public AdInfo(String adId) {
        this.adId = adId;
    }
}
