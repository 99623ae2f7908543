/*
 * Singleton that records the first app id and token passed to init and forwards win and loss
 * notices to a PtgAd, silently ignoring a null ad. isSdkAvailable checks by class name whether the
 * Ptg SDK is on the classpath.
 */
package com.torrotra.sdk;

import com.ptg.adsdk.lib.interf.PtgAd;

import java.util.Map;

/**
 * The Ptg SDK's one-shot setup and its bidding notices.
 */
public class AdSdkManager {
    public static final AdSdkManager instance = new AdSdkManager();
    public String appId;
    public String token;

    public static AdSdkManager getInstance() {
        return instance;
    }

    public boolean isSdkAvailable() {
        return ClassUtil.classExists("com.ptg.adsdk.lib.PtgAdSdk");
    }

    public synchronized void init(String appId, String token) {
        // The first call with a non-null appId wins and later calls change nothing; synchronized
        // stops two concurrent first calls from both passing this check, while a null appId leaves
        // the guard open for the next call.
        if (this.appId != null) {
            return;
        }
        this.appId = appId;
        this.token = token;
        Logger.logDebug(HXConstants.TAG, HXConstants.PLATFORM_INTERACTION + " init appId:" + appId);
    }

    public void reportWin(PtgAd ad, Map<String, Object> info) {
        if (ad != null) {
            ad.sendWinNotification(info);
        }
    }

    public void reportLoss(PtgAd ad, Map<String, Object> info) {
        if (ad != null) {
            ad.sendLossNotification(info);
        }
    }
}
