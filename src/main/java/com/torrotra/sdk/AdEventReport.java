/*
 * Holds one ad event report as public fields, each with a plain setter. toString renders the
 * fields as a JSON-style object string in a fixed key order. Callers may fill the fields either
 * directly or through the setters, because neither path validates or transforms values.
 */
package com.torrotra.sdk;

/**
 * 数据上报统一格式
 */
public class AdEventReport {

    /**
     * 请求 ID
     */
    public String reqId;
    /**
     * App ID
     */
    public String appId;
    /**
     * 广告位 ID
     */
    public String spaceId;
    /**
     * 广告源渠道 ID
     */
    public int channelId;
    /**
     * 广告源渠道 App ID
     */
    public String channelAppId;
    /**
     * 广告源渠道广告位ID
     */
    public String channelSpaceId;
    /**
     * 事件码
     */
    public int eventCode;
    /**
     * 事件发生时间戳
     */
    public long ts;
    /**
     * 展示事件上报的 ecpm
     */
    public int ecpm;
    /**
     * 收益
     */
    public int profit;

    /**
     * Each setter only assigns its argument. Null strings and any int or long value are accepted
     * unchanged.
     */
    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setSpaceId(String spaceId) {
        this.spaceId = spaceId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setChannelAppId(String channelAppId) {
        this.channelAppId = channelAppId;
    }

    public void setChannelSpaceId(String channelSpaceId) {
        this.channelSpaceId = channelSpaceId;
    }

    public void setEventCode(int eventCode) {
        this.eventCode = eventCode;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public void setEcpm(int ecpm) {
        this.ecpm = ecpm;
    }

    public void setProfit(int profit) {
        this.profit = profit;
    }

    /**
     * The string is built by plain concatenation. ts is written as a quoted string, while
     * channelId, eventCode, ecpm and profit are bare numbers. An unset String field prints as the
     * text null inside quotes, for example "reqId":"null".
     */
    @Override
    public String toString() {
        return  "{\"reqId\":\"" + reqId + "\", "
                + "\"appId\":\"" + appId + "\", "
                + "\"spaceId\":\"" + spaceId + "\", "
                + "\"channelId\":" + channelId + ", "
                + "\"channelAppId\":\"" + channelAppId + "\", "
                + "\"channelSpaceId\":\"" + channelSpaceId + "\", "
                + "\"eventCode\":" + eventCode + ", "
                + "\"ts\":\"" + ts + "\", "
                + "\"ecpm\":" + ecpm + ", "
                + "\"profit\":" + profit + "}";
    }
}
