/*
 * Mutable holder for the device fields of an ad request. Every field is public and each setter
 * only assigns, so nothing is checked, trimmed or normalized here, and values are stored exactly
 * as callers pass them, null included.
 */
package com.talnobex.insightvision.openadsdk.net.request.ad;

/**
 * The device part of an ad request (sent as JSON).
 */
public class AdDeviceInfo {
    public String ua, osv, carrier, model, brand, oaid, a_oneid, sdkv, umengId, umengZid, os, device_id, utdid;
    /**
     * Any int left unset stays 0 and any string left unset stays null, so a caller that skips a
     * setter leaves the type default in place.
     */
    public int connection_type, width, height, device_type;
    /**
     * These two are longs, so values beyond the int range fit without overflow.
     */
    public long sst, sut;

    /**
     * There is no builder, so an instance is filled one setter at a time and can be read while
     * only partly filled.
     */
    public void setUa(String ua) { this.ua = ua; }
    public void setOsv(String osv) { this.osv = osv; }
    public void setConnection_type(int connection_type) { this.connection_type = connection_type; }
    public void setCarrier(String carrier) { this.carrier = carrier; }
    public void setModel(String model) { this.model = model; }
    public void setBrand(String brand) { this.brand = brand; }
    public void setWidth(int width) { this.width = width; }
    public void setHeight(int height) { this.height = height; }
    public void setOaid(String oaid) { this.oaid = oaid; }
    public void setA_oneid(String a_oneid) { this.a_oneid = a_oneid; }
    public void setSdkv(String sdkv) { this.sdkv = sdkv; }
    public void setUmengId(String umengId) { this.umengId = umengId; }
    public void setUmengZid(String umengZid) { this.umengZid = umengZid; }
    public void setOs(String os) { this.os = os; }
    public void setDevice_type(int device_type) { this.device_type = device_type; }
    public void setDevice_id(String device_id) { this.device_id = device_id; }
    public void setUtdid(String utdid) { this.utdid = utdid; }
    public void setSst(long sst) { this.sst = sst; }
    public void setSut(long sut) { this.sut = sut; }
}
