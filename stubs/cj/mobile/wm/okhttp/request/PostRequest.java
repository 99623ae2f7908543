/* Stands in for the WM ad SDK's OkGo-style POST request with a byte or text body. */
package cj.mobile.wm.okhttp.request;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PostRequest extends Request {
    private RequestBody body = RequestBody.create(new byte[0], null);

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest upBytes(byte[] bytes) {
        body = RequestBody.create(bytes == null ? new byte[0] : bytes, MediaType.get("application/octet-stream"));
        return this;
    }

    public Request upString(String text) {
        body = RequestBody.create(text, MediaType.get("text/plain;charset=utf-8"));
        return this;
    }

    @Override
    protected okhttp3.Request build() {
        return new okhttp3.Request.Builder().url(url).post(body).build();
    }
}
