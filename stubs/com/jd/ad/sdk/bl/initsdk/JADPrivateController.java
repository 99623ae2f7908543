// Stand-in for the JD ad SDK's privacy controller: the app overrides what it allows.
package com.jd.ad.sdk.bl.initsdk;

public abstract class JADPrivateController {
    public String getOaid() {
        return null;
    }

    public boolean isCanUseIP() {
        return true;
    }

    public boolean isCanUseLocation() {
        return true;
    }
}
