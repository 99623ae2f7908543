/*
 * Holds one ad placement's configuration as plain mutable fields, each with a public getter and
 * setter, and no method validates or converts a value. In this document the adapter constructors
 * take an instance, and IconAdapterFactory reads getType() to decide which adapter class to build.
 * Because the fields are public, callers can also read or change them without the accessors.
 */
package com.torrotra.sdk;

import java.util.Map;

public class AdInfo3 {
    /**
     * IconAdapterFactory.createAdapter compares this value against HXConstants values, and a value
     * that matches none of them yields no adapter.
     */
    public int type;               // 广告类型
    public int sourceType;         // 广告源类型
    public String placementId;     // 广告位
    public String title;           // 广告标题
    public String description;     // 广告描述
    public int priority;           // 优先级
    public int width;              // 广告宽度
    public int height;             // 广告高度
    /**
     * Stored as given; nothing here checks that it is non-negative or within any range.
     */
    public int floorPrice;         // 底价
    /**
     * Kept exactly as set, since this class applies no defaults or limits to timing values.
     */
    public int loadTimeout;        // 超时时间
    public int retryCount;         // 失败重试次数
    public int refreshInterval;    // 刷新间隔
    public int maxCount;           // 最大请求数量
    /**
     * Stays null until setExtras is called, so readers of getExtras must handle a null map.
     */
    public Map<String, Object> extras; // 扩展属性

    public String getTitle() {
        return title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public int getType() {
        return type;
    }

    public int getFloorPrice() {
        return floorPrice;
    }

    public int getLoadTimeout() {
        return loadTimeout;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public int getRefreshInterval() {
        return refreshInterval;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public String getPlacementId() {
        return placementId;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getSourceType() {
        return sourceType;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public int getPriority() {
        return priority;
    }

    public void setLoadTimeout(int loadTimeout) {
        this.loadTimeout = loadTimeout;
    }

    public void setRefreshInterval(int refreshInterval) {
        this.refreshInterval = refreshInterval;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFloorPrice(int floorPrice) {
        this.floorPrice = floorPrice;
    }

    /**
     * Keeps the caller's map reference rather than a copy, so later changes to that map are
     * visible through getExtras.
     */
    public void setExtras(Map<String, Object> extras) {
        this.extras = extras;
    }
}
