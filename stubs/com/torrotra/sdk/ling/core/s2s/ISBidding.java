package com.torrotra.sdk.ling.core.s2s;

import java.util.Map;

/** Stand-in for the Lh ad SDK relocated into com.torrotra.sdk.ling.core: see standin.AdPlaceholder. */
public interface ISBidding {
    void sendWinNotification(Map<String, Object> info);
    void sendLossNotification(Map<String, Object> info);
}
