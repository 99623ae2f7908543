package com.baihemob.ad.ad.listener;

import com.baihemob.ad.ad.bean.AdInfo;
import com.baihemob.ad.exception.AdError;

/** Stand-in for the Baihe ad SDK (com.baihemob.ad): see standin.AdPlaceholder. */
public interface BannerAdListener {
    void onAdReceive(AdInfo adInfo);
    void onAdFailed(AdError adError);
    void onAdExpose(AdInfo adInfo);
    void onAdClick(AdInfo adInfo);
    void onAdClose(AdInfo adInfo);
}
