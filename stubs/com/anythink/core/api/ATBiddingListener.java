// Stand-in for the AnyThink (TopOn) SDK's listener of a custom adapter's C2S bid.
package com.anythink.core.api;

public interface ATBiddingListener {
    void onC2SBidResult(ATBiddingResult result);

    void onC2SBiddingResultWithCache(ATBiddingResult result, Object baseAd);
}
