/*
 * Mutable holder for one requested impression slot, with its ids, size and ad count, each set by a
 * plain assigning setter.
 */
package com.talnobex.insightvision.openadsdk.net.request.ad;

/**
 * One impression slot of an ad request (sent as JSON).
 */
public class AdImpInfo {
    public String id;
    public String pid;
    public int width;
    public int height;
    /**
     * Not validated: a zero or negative count is stored as given.
     */
    public int ad_num;
    public String slot_id;

    public void setId(String id) { this.id = id; }
    public void setPid(String pid) { this.pid = pid; }
    public void setWidth(int width) { this.width = width; }
    public void setHeight(int height) { this.height = height; }
    public void setAd_num(int ad_num) { this.ad_num = ad_num; }
    public void setSlot_id(String slot_id) { this.slot_id = slot_id; }
}
