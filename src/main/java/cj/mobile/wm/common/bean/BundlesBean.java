/*
 * Wraps one map from string keys to string values; the setter stores the map reference it is
 * given, the getter returns that same reference, and toString prints the map.
 */
package cj.mobile.wm.common.bean;

import java.util.Map;

import ad.core2.StringDecryptor;

public class BundlesBean {

    public Map<String, String> packageName;

    public Map<String, String> getPackageName() {
        return packageName;
    }

    public void setPackageName(Map<String, String> packageName) {
        this.packageName = packageName;
    }

    @Override
    public String toString() {
        return StringDecryptor.decrypt("CvoemftCfbo|qbdlbhfObnf>") + packageName +
                "}";
    }
}
