/* Stands in for the WM ad SDK's app config: the black list and the permission switches. */
package cj.mobile.wm.common.bean;

import java.util.Map;

public class Appconfig {
    private AdBlackConfig appBlackConfig;
    private Map<String, Object> appPermissionConfig;

    public AdBlackConfig getAppBlackConfig() { return appBlackConfig; }
    public Map<String, Object> getAppPermissionConfig() { return appPermissionConfig; }
}
