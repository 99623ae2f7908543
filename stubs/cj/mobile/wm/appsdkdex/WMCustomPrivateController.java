/* Stands in for the WM ad SDK's privacy switches, which the host overrides. */
package cj.mobile.wm.appsdkdex;

public abstract class WMCustomPrivateController {
    public boolean isCanUseAppList() { return true; }
    public boolean isCanUseLocation() { return true; }
    public boolean isCanUsePhoneState() { return true; }
    public boolean isCanUseWifiState() { return true; }
    public boolean isCanUseBootId() { return true; }
}
