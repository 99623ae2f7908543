package com.ptg.adsdk.lib.model;

/** Stand-in for the Ptg ad SDK (com.ptg.adsdk.lib): see standin.AdPlaceholder. */
public class AppInfo {
    public String getName() { return null; }
    public String getIcon_url() { return null; }
    public String getPackage_name() { return null; }
    public String getDevelopers() { return null; }
    public String getAppVersion() { return null; }
    public String getFunctionDescUrl() { return null; }
    public String getPermissionProtocolUrl() { return null; }
    public String getPrivacyProtocolUrl() { return null; }
}
