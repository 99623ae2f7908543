/*
 * Plain data holder for an ad's layout settings that adds public fields and pass-through getters
 * on top of AdConfigInfo.
 */
package com.talnobex.insightvision.openadsdk.entity.insight;

/**
 * How an ad is drawn: its template, render type, reward rules, and the interaction settings used
 * when the ad has no encrypted config.
 */
public class AdLayoutInfo extends AdConfigInfo {
    public String showTime, renderingTemplateIdSingle, voiceControl, slotType;
    /**
     * Unset int fields stay 0 and unset string fields stay null, and no getter converts or
     * substitutes a default, so callers see exactly what was stored.
     */
    public int renderType, rewardedAchieveTime, rewardValidType, disableRepeatExp;

    public String getShowTime() { return showTime; }
    public int getRenderType() { return renderType; }
    public String getRenderingTemplateIdSingle() { return renderingTemplateIdSingle; }
    public int getRewardedAchieveTime() { return rewardedAchieveTime; }
    public int getRewardValidType() { return rewardValidType; }
    public String getVoiceControl() { return voiceControl; }
    public String getSlotType() { return slotType; }
    public int getDisableRepeatExp() { return disableRepeatExp; }
}
