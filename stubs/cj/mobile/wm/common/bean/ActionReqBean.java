/* Stands in for the WM ad SDK's deep-link wake-up report. */
package cj.mobile.wm.common.bean;

public class ActionReqBean {
    private String request_id;
    private int android_scheme_id;
    private int time_interval;
    private boolean dp_success;
    private String app_token;
    private String package_name;
    private long timestamp;

    public void setRequest_id(String v) { request_id = v; }
    public void setAndroid_scheme_id(int v) { android_scheme_id = v; }
    public void setTime_interval(int v) { time_interval = v; }
    public void setDp_success(boolean v) { dp_success = v; }
    public void setApp_token(String v) { app_token = v; }
    public void setPackage_name(String v) { package_name = v; }
    public void setTimestamp(long v) { timestamp = v; }
}
