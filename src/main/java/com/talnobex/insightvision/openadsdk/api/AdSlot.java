/*
 * Holds ad-request values set once in the constructor. None is checked, so null, zero or negative
 * values pass through as given.
 */
package com.talnobex.insightvision.openadsdk.api;

import java.util.Map;

/**
 * An ad request's slot: its id, the size the host wants, how many ads and extra parameters.
 */
public class AdSlot {
    private final String slotId;
    private final int width;
    private final int height;
    private final int adCount;
    /**
     * Stored as passed, not copied, so later changes made by the caller show through getExtMap.
     */
    private final Map<String, String> extMap;

    public AdSlot(String slotId, int width, int height, int adCount, Map<String, String> extMap) {
        this.slotId = slotId;
        this.width = width;
        this.height = height;
        this.adCount = adCount;
        this.extMap = extMap;
    }

    public String getSlotId() { return slotId; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public int getAdCount() { return adCount; }
    public Map<String, String> getExtMap() { return extMap; }
}
