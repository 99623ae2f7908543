package com.ptg.adsdk.lib.interf;

import com.ptg.adsdk.lib.model.AdBidLossReason;

import java.util.Map;

/** Stand-in for the Ptg ad SDK (com.ptg.adsdk.lib): see standin.AdPlaceholder. */
public interface PtgAd {
    double getEcpm();
    void sendWinNotification(Map<String, Object> info);
    void sendLossNotification(Map<String, Object> info);
    void destroy();
    NativeAdvertData getAdvertData();
    void notifyBidWin(int winPrice, int secondPrice);
    void notifyBidLoss(AdBidLossReason reason);
}
