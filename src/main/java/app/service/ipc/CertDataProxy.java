/*
 * Client side of the ICertData binder interface: each getter passes a transaction code and a
 * request parcel to the inherited ཎ, reads the answer from the returned parcel, then recycles it.
 * Codes 1 and 2 match the dispatch in CertDataStub.
 */
package app.service.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import b4.CertificateHandle;

public final class CertDataProxy extends com.google.android.gms.internal.common.uf00_2 implements CertDataInterface {

    public CertDataProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.common.internal.ICertData");
    }

    @Override
    public final CertificateHandle getCertificate() throws RemoteException {
        Parcel parcel = this.ཐ();
        Parcel reply = this.ཎ(1, parcel);
        // The certificate arrives as a strong binder and is wrapped by
        // CertificateHandleFactory.asInterface.
        CertificateHandle certificate = CertificateHandle.CertificateHandleFactory.asInterface(reply.readStrongBinder());
        reply.recycle();
        return certificate;
    }

    @Override
    public final int getCertId() throws RemoteException {
        Parcel parcel = this.ཐ();
        Parcel reply = this.ཎ(2, parcel);
        int readInt = reply.readInt();
        reply.recycle();
        return readInt;
    }
}
