/* Stands in for the WM ad SDK's app config request. */
package cj.mobile.wm.common.bean;

public class AppConfigReqBean {
    private String app_token;
    private String app_key;
    private String package_name;
    private String app_version;
    private String os_version;
    private int os = 1;

    public void setApp_token(String v) { app_token = v; }
    public void setApp_key(String v) { app_key = v; }
    public void setPackage_name(String v) { package_name = v; }
    public void setApp_version(String v) { app_version = v; }
    public void setOs_version(String v) { os_version = v; }
}
