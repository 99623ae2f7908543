// Stand-in for the QM (Qumeng) ad SDK's entry class AiClkAdManager: init keeps the config; the
// personal-recommend and twist switches; ad requests; the SDK version.
package com.qumeng.advlib.api;

import com.qumeng.advlib.core.IMultiAdObject;
import com.qumeng.advlib.core.IMultiAdRequest;
import com.qumeng.advlib.core.QMConfig;

/**
 * init only keeps the config here; the SDK initializes itself from it and applies its privacy
 * controls.
 */
public class AiClkAdManager {
    private static final AiClkAdManager instance = new AiClkAdManager();
    QMConfig config;
    boolean personalRecommend = true, twist = true;

    public static String getSdkVersion() {
        return "3.460.00";
    }

    public static AiClkAdManager getInstance() {
        return instance;
    }

    public void init(QMConfig config) {
        this.config = config;
    }

    public void setPersonalRecommend(boolean on) {
        personalRecommend = on;
    }

    public void setTwistSwitch(boolean on) {
        twist = on;
    }

    public IMultiAdRequest createAdRequest() {
        return new IMultiAdRequest();
    }

    public void closeInteractionAd(IMultiAdObject ad) {
        ad.destroy();
    }
}
