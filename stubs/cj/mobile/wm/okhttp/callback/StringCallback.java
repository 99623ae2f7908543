/* Stands in for the WM ad SDK's OkGo-style text callback. */
package cj.mobile.wm.okhttp.callback;

public abstract class StringCallback extends AbsCallback<String> {
    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        return response.body().string();
    }
}
