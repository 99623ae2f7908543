/*
 * Binds the given Intent with BIND_AUTO_CREATE and, once connected, turns the binder into an id
 * through the caller's IdBinderConverter. The outcome goes to the AdLoadCallback2 as onSuccess or
 * onError, and the service is unbound after every connected attempt. request is a plain alias that
 * forwards to requestOaid.
 */
package com.torrotra.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.torrotra.sdk.szlm.oaid.OAIDException;

/**
 * Binds a maker's device id service, reads the OAID from its binder and unbinds.
 */
public class OaidHelper {

    /**
     * Supplied per service: reads the id out of the binder and may throw OAIDException or
     * RemoteException, both of which end up in callback.onError.
     */
    public interface IdBinderConverter {
        String convert(IBinder binder) throws OAIDException, RemoteException;
    }

    public static void request(Context context, Intent intent, AdLoadCallback2 callback, IdBinderConverter converter) {
        requestOaid(context, intent, callback, converter);
    }

    public static void requestOaid(final Context context, Intent intent, final AdLoadCallback2 callback, final IdBinderConverter converter) {
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                try {
                    String oaid = converter.convert(service);
                    // Null and empty results are turned into an OAIDException, so onSuccess never
                    // receives an empty id.
                    if (oaid == null || oaid.length() == 0) {
                        throw new OAIDException("OAID is empty");
                    }
                    callback.onSuccess(oaid);
                } catch (Exception e) {
                    // Catches every exception, so an exception thrown from callback.onSuccess
                    // itself is also passed to onError.
                    callback.onError(e);
                } finally {
                    try {
                        // Unbinding in finally releases the connection after either outcome; a
                        // failure to unbind is only logged, never reported to the callback.
                        context.unbindService(this);
                    } catch (Exception e) {
                        OaidLogger.log(e);
                    }
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        // A false return means no connection will arrive, so the error is reported here; on true,
        // the result comes later through onServiceConnected.
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            callback.onError(new OAIDException("Service binding failed"));
        }
    }
}
