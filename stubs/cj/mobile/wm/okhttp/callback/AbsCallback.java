/* Stands in for the WM ad SDK's OkGo-style callback: converts the body, then success or error. */
package cj.mobile.wm.okhttp.callback;

import cj.mobile.wm.okhttp.model.Response;

public abstract class AbsCallback<T> {
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
    }
}
