package com.beizi.fusion;

import com.beizi.ad.model.BeiZiLocation;

/** Stand-in for the BeiZi ad SDK (com.beizi): see standin.AdPlaceholder. */
public class BeiZiCustomController {
    public boolean isCanUseLocation() { return true; }
    public BeiZiLocation getLocation() { return null; }
    public boolean isCanUseOaid() { return true; }
    public String getDevOaid() { return null; }
    public boolean isCanUseAndroidId() { return true; }
    public String getAndroidId() { return null; }
    public boolean forbidSensor() { return false; }
}
