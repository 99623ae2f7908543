/*
 * Server-side base for the ICertData interface: subclasses supply getCertificate and getCertId,
 * and the overridden ཎ maps transaction codes 1 and 2 to them, writing a no-exception marker
 * before each result. asInterface returns the in-process implementation when queryLocalInterface
 * yields a CertDataInterface, otherwise it wraps the binder in CertDataProxy.
 */
package app.service.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import b4.CertificateHandle;

public abstract class CertDataStub extends com.google.android.gms.internal.common.uf47_2 implements CertDataInterface {

    public CertDataStub() {
        super("com.google.android.gms.common.internal.ICertData");
    }

    public static CertDataInterface asInterface(IBinder iBinder) {
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.ICertData");
        return queryLocalInterface instanceof CertDataInterface ? (CertDataInterface) queryLocalInterface : new CertDataProxy(iBinder);
    }

    @Override
    public final boolean ཎ(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        if (i == 1) {
            CertificateHandle certificate = this.getCertificate();
            parcel2.writeNoException();
            com.google.android.gms.internal.common.uf49_2.ཁ(parcel2, certificate);
        } else if (i != 2) {
            // Codes other than 1 and 2 return false, so the transaction is reported as not handled
            // here.
            return false;
        } else {
            int value = this.getCertId();
            parcel2.writeNoException();
            parcel2.writeInt(value);
        }
        return true;
    }
}
