package com.baihemob.ad;

import android.content.Context;

/** Stand-in for the Baihe ad SDK (com.baihemob.ad): see standin.AdPlaceholder. */
public class AdSdk {
    private static final AdSdk INSTANCE = new AdSdk();
    public String wxAppId;
    public String baseHttp;
    public String token;

    public static AdSdk getInstance() {
        return INSTANCE;
    }

    public void setWxAppId(String id) { wxAppId = id; }
    public void setBaseHttp(String url) { baseHttp = url; }
    public void init(Context context, String appToken) { token = appToken; }
}
