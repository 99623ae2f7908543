/*
 * Holds one configuration snapshot: the raw result string, its update time, a device OAID, a
 * status code and a list of AdSpace entries. Every field is public and mutable, so getters,
 * setters and direct field writes all reach the same state. Nothing is validated, and the list
 * reference is stored exactly as given.
 */
package com.torrotra.sdk;

import java.util.List;

public class ConfigCache {
    public String configResult;
    public long updateTime;
    public String deviceOaid;
    public int code;
    public List<AdSpace> adList;

    public String getConfigResult() {
        return configResult;
    }

    public String getDeviceOaid() {
        return deviceOaid;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public List<AdSpace> getAdList() {
        return adList;
    }

    public int getCode() {
        return code;
    }

    public void setConfigResult(String configResult) {
        this.configResult = configResult;
    }

    public void setDeviceOaid(String deviceOaid) {
        this.deviceOaid = deviceOaid;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setAdList(List<AdSpace> adList) {
        this.adList = adList;
    }
}
