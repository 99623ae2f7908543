/* Stands in for the WM ad SDK's error report. */
package cj.mobile.wm.common.bean;

public class ReportDeviceBean {
    private int os;
    private String requestTimeValue, adSlotId, osVersion, brand, model, appPackageName, appVersion;
    private String oaid, imei, code, codeMsg, error_info;

    public void setOs(int v) { os = v; }
    public void setRequestTimeValue(String v) { requestTimeValue = v; }
    public void setAdSlotId(String v) { adSlotId = v; }
    public void setOsVersion(String v) { osVersion = v; }
    public void setBrand(String v) { brand = v; }
    public void setModel(String v) { model = v; }
    public void setAppPackageName(String v) { appPackageName = v; }
    public void setAppVersion(String v) { appVersion = v; }
    public void setOaid(String v) { oaid = v; }
    public void setImei(String v) { imei = v; }
    public void setCode(String v) { code = v; }
    public void setCodeMsg(String v) { codeMsg = v; }
    public void setError_info(String v) { error_info = v; }
}
