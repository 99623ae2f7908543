/*
 * Public fields are read through getters of the same names, with no defaults filled in. Objects
 * and lists never set are null and price is 0, so callers check a monitor list before iterating
 * it. Getters such as getlEncs and gettMonitorList keep the field's lower-case start after get.
 */
package com.talnobex.insightvision.openadsdk.entity.insight;

import java.util.List;

/**
 * One ad as the ad server sends it: texts, material, the app, landing and deep link, the
 * encrypted config, and its tracking URL lists.
 */
public class AdInfo {
    public String title, subTitle, pid, crid, ext, slotId, dpLink, ldpUrl, lEncs;
    /**
     * A double, as INativeAd.getPrice returns.
     */
    public double price;
    /**
     * dspDisplay, layout, logo, image, video and apk are nested holders, each null until set.
     */
    public AdDspDisplayInfo dspDisplay;
    public AdLayoutInfo layout;
    public AdImageInfo logo, image;
    public AdVideoInfo video;
    public AdApkInfo apk;
    /**
     * The only list of AdTmInfo objects; the other monitor lists hold plain strings.
     */
    public List<AdTmInfo> tMonitorList;
    public List<String> dpMonitorList, pMonitorList, cMonitorList, dStartMonitorList, dFinishMonitorList,
            csmMonitorList, winMonitorList, lossMonitorList;

    public String getTitle() { return title; }
    public String getSubTitle() { return subTitle; }
    public String getPid() { return pid; }
    public String getCrid() { return crid; }
    public double getPrice() { return price; }
    public String getExt() { return ext; }
    public String getSlotId() { return slotId; }
    public AdDspDisplayInfo getDspDisplay() { return dspDisplay; }
    public AdLayoutInfo getLayout() { return layout; }
    public AdImageInfo getLogo() { return logo; }
    public AdImageInfo getImage() { return image; }
    public AdVideoInfo getVideo() { return video; }
    public AdApkInfo getApk() { return apk; }
    public String getDpLink() { return dpLink; }
    public String getLdpUrl() { return ldpUrl; }
    public String getlEncs() { return lEncs; }
    public List<AdTmInfo> gettMonitorList() { return tMonitorList; }
    public List<String> getDpMonitorList() { return dpMonitorList; }
    public List<String> getpMonitorList() { return pMonitorList; }
    public List<String> getcMonitorList() { return cMonitorList; }
    public List<String> getdStartMonitorList() { return dStartMonitorList; }
    public List<String> getdFinishMonitorList() { return dFinishMonitorList; }
    public List<String> getCsmMonitorList() { return csmMonitorList; }
    public List<String> getWinMonitorList() { return winMonitorList; }
    public List<String> getLossMonitorList() { return lossMonitorList; }
}
