package com.ptg.adsdk.lib.interf;

import com.ptg.adsdk.lib.model.AppInfo;
import com.ptg.adsdk.lib.model.PtgImageInfo;

import java.util.Collections;
import java.util.List;

/** Stand-in for the Ptg ad SDK (com.ptg.adsdk.lib): see standin.AdPlaceholder. */
public class NativeAdvertData {
    public String getTitle() { return "Ad"; }
    public String getDesc() { return "Ad"; }
    public String getButtonText() { return null; }
    /** 1 image, 2 video. */
    public int getType() { return 1; }
    public List<PtgImageInfo> getImageList() { return Collections.emptyList(); }
    /** Not a download ad: no app. */
    public AppInfo getApp() { return null; }
    /** A placeholder has no material id, size, logo or action (0: open a page). */
    public long getAid() { return 0; }
    public String getMaterialId() { return String.valueOf(getAid()); }
    public String getLogo() { return ""; }
    public int getWidth() { return 0; }
    public int getHeight() { return 0; }
    public int getAction() { return 0; }
}
