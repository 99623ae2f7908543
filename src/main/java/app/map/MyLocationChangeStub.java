/*
 * Adapts a GoogleMap.CancelableCallback to the remote cancelable callback, forwarding onCancel and
 * onFinish one to one; GoogleMap.animateCamera with a duration creates it.
 */
package app.map;

import mapinternal.RemoteCancelableCallback;

public final class MyLocationChangeStub extends RemoteCancelableCallback {
    public final GoogleMap.CancelableCallback listener;

    public MyLocationChangeStub(GoogleMap.CancelableCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void onCancel() {
        this.listener.onCancel();
    }

    @Override
    public final void onFinish() {
        this.listener.onFinish();
    }
}
