// Stand-in for the JuTui ad SDK's privacy controller: the app overrides what it allows.
package cj.mobile.jt.core;

public abstract class JuTuiPrivacyController {
    public boolean isCanUseWifiState() {
        return true;
    }

    public boolean isCanGetAppList() {
        return true;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }

    public boolean isCanUseWriteExternal() {
        return true;
    }

    public boolean isCanGetMacAddress() {
        return true;
    }
}
