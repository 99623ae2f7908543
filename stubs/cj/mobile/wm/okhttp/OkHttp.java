/* Stands in for the WM ad SDK's OkGo-style HTTP wrapper, on OkHttp. */
package cj.mobile.wm.okhttp;

import cj.mobile.wm.okhttp.request.GetRequest;
import cj.mobile.wm.okhttp.request.PostRequest;

import okhttp3.OkHttpClient;

public class OkHttp {
    public static final OkHttpClient CLIENT = new OkHttpClient();

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }
}
