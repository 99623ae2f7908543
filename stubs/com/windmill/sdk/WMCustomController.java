// Stand-in for the WindMill (ToBid) ad SDK's privacy controller: the app overrides what it allows.
package com.windmill.sdk;

public abstract class WMCustomController {
    public boolean isCanUseLocation() {
        return true;
    }
}
