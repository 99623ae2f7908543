/* Stands in for the WM ad SDK's OkGo-style bytes callback. */
package cj.mobile.wm.okhttp.callback;

public abstract class ByteCallback extends AbsCallback<byte[]> {
    @Override
    public byte[] convertResponse(okhttp3.Response response) throws Throwable {
        return response.body().bytes();
    }
}
