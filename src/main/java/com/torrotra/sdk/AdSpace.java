/*
 * A mutable holder for one ad-slot strategy: the slot id, its list of ad items, and the priority,
 * sort index, timeout and ecpm values that go with it.
 */
package com.torrotra.sdk;

import java.util.List;

/**
 * 广告位置模型(即策略)
 */
public class AdSpace implements Cloneable {

    /**
     * Candidate ads for this slot. The field may be null until setAdItems is called.
     */
    public List<AdInfo2> adItems;
    public String spaceId;
    public int priority;
    public int sortIndex;
    public int timeout;
    public int ecpm;

    public void setSpaceId(String spaceId) {
        this.spaceId = spaceId;
    }

    public int getPriority() {
        return priority;
    }

    public List<AdInfo2> getAdItems() {
        return adItems;
    }

    public void setEcpm(int ecpm) {
        this.ecpm = ecpm;
    }

    public int getEcpm() {
        return ecpm;
    }

    public String getSpaceId() {
        return spaceId;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }


    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setAdItems(List<AdInfo2> adItems) {
        this.adItems = adItems;
    }

    /**
     * super.clone copies fields one by one, so a clone shares the same adItems list object with
     * the original.
     */
    @Override
    public AdSpace clone() throws CloneNotSupportedException {
        return (AdSpace) super.clone();
    }
}
