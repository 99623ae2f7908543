/*
 * Holds a title and description pair for a splash item behind plain getters and setters, and
 * builds a text form of both values in toString.
 */
package cj.mobile.wm.common.bean;

import ad.core2.StringDecryptor;

public class SplashBean {
    public String wmTitle;
    public String wmDesc;

    public SplashBean(String wmTitle, String wmDesc) {
        this.wmTitle = wmTitle;
        this.wmDesc = wmDesc;
    }

    public String getWmDesc() {
        return wmDesc;
    }

    public String getWmTitle() {
        return wmTitle;
    }

    public void setWmDesc(String wmDesc) {
        this.wmDesc = wmDesc;
    }

    public void setWmTitle(String wmTitle) {
        this.wmTitle = wmTitle;
    }

    @Override
    public String toString() {
        // Each value in the text is followed by a single quote, and the string ends with a closing
        // brace.
        return StringDecryptor.decrypt("") + wmTitle + "'" + StringDecryptor.decrypt("-!xnEftd>(") + wmDesc + "'}";
    }
}
