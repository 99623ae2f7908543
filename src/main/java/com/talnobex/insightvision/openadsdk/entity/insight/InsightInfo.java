/*
 * Holds a response code and its bids, and decides success from the code alone.
 */
package com.talnobex.insightvision.openadsdk.entity.insight;

import java.util.List;

/**
 * The ad server's answer to an ad request: whether it succeeded and its bids.
 */
public class InsightInfo {
    /**
     * Starts at -1, so a response that never sets code counts as failed, since isSuccess accepts
     * only 0.
     */
    public int code = -1;
    public List<BidInfo> bidInfoList;

    public boolean isSuccess() { return code == 0; }
    public List<BidInfo> getBidInfoList() { return bidInfoList; }
}
