/*
 * Groups a bid's two ids with its AdInfo list; getAdInfoList returns the stored list itself, which
 * is null if never set.
 */
package com.talnobex.insightvision.openadsdk.entity.insight;

import java.util.List;

/**
 * One bid: the request and impression ids and its ads.
 */
public class BidInfo {
    public String id, impId;
    public List<AdInfo> adInfoList;

    public String getId() { return id; }
    public String getImpId() { return impId; }
    public List<AdInfo> getAdInfoList() { return adInfoList; }
}
