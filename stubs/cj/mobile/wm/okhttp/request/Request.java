/* Stands in for the WM ad SDK's OkGo-style request: runs the call and hands the result to the callback on the main thread. */
package cj.mobile.wm.okhttp.request;

import java.io.IOException;

import cj.mobile.wm.common.utils.ThreadUtils;
import cj.mobile.wm.okhttp.OkHttp;
import cj.mobile.wm.okhttp.callback.AbsCallback;
import cj.mobile.wm.okhttp.model.Response;

import okhttp3.Call;
import okhttp3.Callback;

public abstract class Request {
    protected final String url;

    protected Request(String url) {
        this.url = url;
    }

    protected abstract okhttp3.Request build();

    public <T> void execute(final AbsCallback<T> callback) {
        OkHttp.CLIENT.newCall(build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                final Response<T> response = new Response<>(null, -1, null, e);
                ThreadUtils.runOnUIThread(() -> callback.onError(response));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                Response<T> response;
                try (okhttp3.Response r = raw) {
                    T body = callback.convertResponse(r);
                    response = new Response<>(body, r.code(), r.message(), r.isSuccessful() ? null : new IOException("HTTP " + r.code()));
                } catch (Throwable t) {
                    response = new Response<>(null, raw.code(), raw.message(), t);
                }
                final Response<T> result = response;
                ThreadUtils.runOnUIThread(() -> {
                    if (result.isSuccessful()) callback.onSuccess(result);
                    else callback.onError(result);
                });
            }
        });
    }
}
