/* Stands in for the WM ad SDK's OkGo-style GET request. */
package cj.mobile.wm.okhttp.request;

public class GetRequest extends Request {
    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request build() {
        return new okhttp3.Request.Builder().url(url).get().build();
    }
}
