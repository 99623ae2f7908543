/*
 * A Binder client for a remote getOAID call that takes the caller's package name. Stub.asInterface
 * turns a service binder into an IDeviceIdManager. Proxy marshals each call: it writes the
 * interface token and then the name, sends transaction code 2, and reads back either a remote
 * exception or the result string.
 */
package com.torrotra.sdk.szlm.repeackage.com.coolpad.deviceidsupport;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Coolpad's device id service interface, as its AIDL compiler writes it.
 */
public interface IDeviceIdManager extends IInterface {
    String getOAID(String packageName) throws RemoteException;

    abstract class Stub extends Binder implements IDeviceIdManager {
        /**
         * Written first into every call, and the remote side checks it against its own descriptor,
         * so it must match the service's exactly.
         */
        public static final String DESCRIPTOR = "com.coolpad.deviceidsupport.IDeviceIdManager";

        /** A binder in this process gives its local object; any other binder gets a proxy. */
        public static IDeviceIdManager asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IDeviceIdManager) {
                return (IDeviceIdManager) local;
            }
            return new Proxy(binder);
        }

        public static class Proxy implements IDeviceIdManager {
            public final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getOAID(String packageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    // Flag 0 makes this a blocking two-way call. readException rethrows any
                    // exception the service wrote, before the result string is read.
                    remote.transact(2, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    // Both parcels go back to the pool even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
