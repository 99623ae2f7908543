/*
 * Data holder for a response that carries a status block with a code and a message, an Appconfig,
 * two package-name bundles, a long timestamp and two host strings. Every field is public and has a
 * matching getter and setter, so callers may read or write either way. No method validates,
 * converts or derives any value. NbrBean nests the status code and message.
 */
package cj.mobile.wm.common.bean;

import ad.core2.StringDecryptor;

public class AppConfigRespBean {

    public NbrBean nbr;
    public Appconfig appConfig;
    public BundlesBean checkBundles;
    /**
     * A raw long that the setter copies in with no conversion or check.
     */
    public long currentTimeStamp;
    public String realmName;
    public String trackHost;
    public BundlesBean realtimeCheckBundles;

    public Appconfig getAppConfig() {
        return appConfig;
    }

    public BundlesBean getCheckBundles() {
        return checkBundles;
    }

    public long getCurrentTimeStamp() {
        return currentTimeStamp;
    }

    public NbrBean getNbr() {
        return nbr;
    }

    public String getRealmName() {
        return realmName;
    }

    public BundlesBean getRealtimeCheckBundles() {
        return realtimeCheckBundles;
    }

    public String getTrackHost() {
        return trackHost;
    }

    public void setAppConfig(Appconfig appConfig) {
        this.appConfig = appConfig;
    }

    public void setCheckBundles(BundlesBean checkBundles) {
        this.checkBundles = checkBundles;
    }

    public void setCurrentTimeStamp(long currentTimeStamp) {
        this.currentTimeStamp = currentTimeStamp;
    }

    public void setNbr(NbrBean nbr) {
        this.nbr = nbr;
    }

    public void setRealmName(String realmName) {
        this.realmName = realmName;
    }

    public void setRealtimeCheckBundles(BundlesBean realtimeCheckBundles) {
        this.realtimeCheckBundles = realtimeCheckBundles;
    }

    public void setTrackHost(String trackHost) {
        this.trackHost = trackHost;
    }

    /**
     * Status part of the response; code and msg are stored as given, with no range or null check,
     * and toString prints both.
     */
    public static class NbrBean {

        public int code;
        public String msg;

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        @Override
        public String toString() {
            return StringDecryptor.decrypt("OcsCfbo|dpef>") + code +
                    StringDecryptor.decrypt("-!nth>(") + msg +
                    "'}";
        }
    }

    @Override
    public String toString() {
        // Prints six of the seven fields and leaves realtimeCheckBundles out of the text;
        // realmName is wrapped in quote characters, and null values print as null.
        return StringDecryptor.decrypt("HfuIfbeEbub|ocs>") + nbr +
                StringDecryptor.decrypt("-!bqqDpogjh>") + appConfig +
                StringDecryptor.decrypt("-!difdlCvoemft>") + checkBundles +
                StringDecryptor.decrypt("-!dvssfouUjnfTubnq>") + currentTimeStamp +
                StringDecryptor.decrypt("-!sfbmnObnf>(") + realmName + "'" +
                StringDecryptor.decrypt("-!usbdlIptu>(") + trackHost +
                "'}";
    }
}
