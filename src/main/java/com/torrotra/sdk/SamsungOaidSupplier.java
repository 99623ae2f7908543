/*
 * Obtains the OAID device identifier from the Samsung device ID service. isReady checks that the
 * service package is installed. load binds to the service through OaidHelper and reads the ID from
 * the returned binder.
 */
package com.torrotra.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.os.RemoteException;

import com.torrotra.sdk.szlm.oaid.OAIDException;
import com.torrotra.sdk.szlm.repeackage.com.samsung.android.deviceidservice.IDeviceIdService;

public class SamsungOaidSupplier implements AdLoader {
    public final Context context;

    public SamsungOaidSupplier(Context context){
        this.context = context;
    }

    @Override
    public boolean isReady() {
        if (context == null) {
            return false;
        }
        try {
            // A missing package makes getPackageInfo throw; the exception is logged and false is
            // returned.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.samsung.android.deviceidservice", 0);
            if (packageInfo != null) {
                return true;
            }
        } catch (Exception ex) {
            OaidLogger.log(ex);
        }
        return false;
    }

    @Override
    public void load(AdLoadCallback2 loadCallback) {
        // With no context or no callback the request is dropped, and the callback is never called.
        if(context == null || loadCallback == null){
            return;
        }
        Intent intent = new Intent();
        intent.setClassName("com.samsung.android.deviceidservice", "com.samsung.android.deviceidservice.DeviceIdService");
        OaidHelper.requestOaid(context, intent, loadCallback, new OaidHelper.IdBinderConverter() {
            @Override
            public String convert(IBinder binder) throws OAIDException, RemoteException {
                IDeviceIdService service = IDeviceIdService.Stub.asInterface(binder);
                if (service == null) {
                    // A null service is raised as an OAIDException instead of returning a null ID.
                    throw new OAIDException("IDeviceIdService is null");
                }
                return service.getOAID();
            }
        });
    }
}
