/*
 * A Binder client for a remote getOAID call that takes no arguments. Stub.asInterface wraps a
 * service binder. Proxy writes only the interface token, sends transaction code 1, and then reads
 * back either a remote exception or the result string.
 */
package com.torrotra.sdk.szlm.repeackage.com.samsung.android.deviceidservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Samsung's device id service interface, as its AIDL compiler writes it.
 */
public interface IDeviceIdService extends IInterface {
    String getOAID() throws RemoteException;

    abstract class Stub extends Binder implements IDeviceIdService {
        public static final String DESCRIPTOR = "com.samsung.android.deviceidservice.IDeviceIdService";

        /** A binder in this process gives its local object; any other binder gets a proxy. */
        public static IDeviceIdService asInterface(IBinder binder) {
            // A null binder yields null rather than a proxy, so a caller must check the result
            // before calling getOAID.
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IDeviceIdService) {
                return (IDeviceIdService) local;
            }
            return new Proxy(binder);
        }

        public static class Proxy implements IDeviceIdService {
            public final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getOAID() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flag 0 makes the call synchronous, so the calling thread waits until the
                    // service replies.
                    remote.transact(1, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    // Recycling happens in finally, so both pooled parcels return even when the
                    // call throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
