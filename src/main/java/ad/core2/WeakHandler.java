/*
 * Messages always run on the main thread, whatever thread built the handler. Once the callback has
 * been garbage-collected they are dropped without notice, so the owner must keep its own strong
 * reference to it.
 */
package ad.core2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread handler that hands its messages to a callback it holds weakly.
 */
public class WeakHandler extends Handler {
    public interface Callback2 {
        void handleMessage(Message msg);
    }

    private final WeakReference<Callback2> callback;

    public WeakHandler(Callback2 callback) {
        super(Looper.getMainLooper());
        this.callback = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        Callback2 target = callback.get();
        if (target != null) {
            target.handleMessage(msg);
        }
    }
}
