// Stand-in for the ZY ad SDK's privacy controller: the app overrides what it allows.
package cj.mobile.zy.ad;

public abstract class LYAdSdkController {
    public boolean isCanUseLocation() {
        return true;
    }
}
