/*
 * Defines a Binder IPC contract with one call that returns a device identifier string, along with
 * the stub and proxy pair used to reach it. A caller passes a service IBinder to asInterface. That
 * returns the same-process implementation when the binder registered one under the descriptor, or
 * otherwise wraps the binder in a proxy. The proxy sends each getDeviceId call as transaction code
 * 1 and reads back an exception status, then a string. A static defaultImpl on the proxy acts as a
 * fallback when the transaction is not handled.
 */
package ad.core2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface DeviceIdInterface extends IInterface {
    String getDeviceId() throws RemoteException;

    abstract class DeviceIdStub extends Binder implements DeviceIdInterface {

        public static DeviceIdInterface getDefaultImpl() {
            return DeviceIdProxy.defaultImpl;
        }

        /**
         * Returns null for a null binder, so callers must null-check the result. The descriptor
         * string must match the one the service registers, or the local lookup misses and a proxy
         * is used instead.
         */
        public static DeviceIdInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface("com.insightvision.openadsdk.openid.brand.zui.deviceidservice.IDeviceidInterface");
            if (iInterface != null && iInterface instanceof DeviceIdInterface) {
                return (DeviceIdInterface) iInterface;
            }
            return new DeviceIdProxy(binder);
        }

        public static class DeviceIdProxy implements DeviceIdInterface {

            public static DeviceIdInterface defaultImpl;
            public IBinder remote;

            public DeviceIdProxy(IBinder binder) {
                remote = binder;
            }

            @Override
            public IBinder asBinder() {
                    return remote;
            }

            @Override
            public String getDeviceId() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.insightvision.openadsdk.openid.brand.zui.deviceidservice.IDeviceidInterface");
                    String strResult;
                    // When transact returns false and a default implementation is set, the call
                    // goes to that implementation and the reply is not read. Otherwise
                    // readException rethrows any remote exception before the string is read.
                    if (!remote.transact(1, data, reply, 0) && getDefaultImpl() != null) {
                        strResult = getDefaultImpl().getDeviceId();
                        reply.recycle();
                    } else {
                        reply.readException();
                        strResult = reply.readString();
                        reply.recycle();
                    }
                    data.recycle();
                    return strResult;
                } catch (Throwable th) {
                    reply.recycle();
                    data.recycle();
                    throw th;
                }
            }
        }
    }
}
