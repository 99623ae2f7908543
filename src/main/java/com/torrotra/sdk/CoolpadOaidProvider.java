/*
 * Gets the device's advertising identifier (OAID) from a vendor identity service. isReady reports
 * whether the package com.coolpad.deviceidsupport is installed. load binds to that package's
 * DeviceIdService through OaidHelper.request, turning the returned binder into an IDeviceIdManager
 * and asking it for the OAID of this app's package.
 */
package com.torrotra.sdk;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.os.RemoteException;

import com.torrotra.sdk.szlm.oaid.OAIDException;
import com.torrotra.sdk.szlm.repeackage.com.coolpad.deviceidsupport.IDeviceIdManager;

/**
 * cp手机的oaid信息
 */
public class CoolpadOaidProvider implements AdLoader {

    public final Context appContext;

    /**
     * Keeps only an application-level context, so an Activity passed in is not retained; each
     * later call returns early if this ends up null.
     */
    public CoolpadOaidProvider(Context context) {
        if (context instanceof Application) {
            this.appContext = context;
        } else {
            this.appContext = context.getApplicationContext();
        }
    }

    /**
     * 是否可以使用该sdk
     */
    @Override
    public boolean isReady() {

        if (this.appContext == null) {
            return false;
        }

        PackageInfo packageInfo = null;
        try {
            // A package that is not installed makes getPackageInfo throw; the error is logged and
            // packageInfo stays null, giving false.
            packageInfo = this.appContext.getPackageManager().getPackageInfo("com.coolpad.deviceidsupport", 0);
        } catch (Exception e) {
            OaidLogger.log(e);
        }
        return packageInfo != null;
    }

    @Override
    public void load(AdLoadCallback2 callback2) {
        // Returns without ever calling back when the context or callback is missing.
        if (this.appContext == null || callback2 == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.coolpad.deviceidsupport", "com.coolpad.deviceidsupport.DeviceIdService"));
        OaidHelper.request(this.appContext, intent, callback2, new OaidHelper.IdBinderConverter() {
            @Override
            public String convert(IBinder binder) throws OAIDException, RemoteException {
                // A null interface is raised as OAIDException instead of returning a null
                // identifier.
                IDeviceIdManager manager = IDeviceIdManager.Stub.asInterface(binder);
                if (manager != null) {
                    return manager.getOAID(appContext.getPackageName());
                }
                throw new OAIDException("IDeviceIdManager is null");
            }
        });
    }

}
