/*
 * Reads a device id by binding to an external system service and waiting up to 500 ms for its
 * reply. The connection callback stores the id in the oaid field and releases a latch. getOaid
 * waits on that latch, unbinds, and returns whatever oaid holds at that point.
 */
package ad.core2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class LenovoIdSupplier implements IdProvider {

    /**
     * Written inside onServiceConnected and read after the wait. A value from an earlier call
     * stays in place if a later call gets no reply.
     */
    public String oaid;
    @Override
    public String getOaid(Context context) {
        if (context == null) {
            return null;
        }
        // The latch has a single count. A connect (whether the read succeeds or throws) or a
        // disconnect releases it, so the wait ends on the first of these or after 500 ms.
        final CountDownLatch mCdl = new CountDownLatch(1);
        ServiceConnection mConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                try {
                    DeviceIdInterface anInterface = DeviceIdInterface.DeviceIdStub.asInterface(service);
                    oaid = anInterface.getDeviceId();
                    InsightLog.logDebugParts("LenovoDeviceIdSupplier", "Service onServiceConnected  oaid", oaid);
                } catch (Exception e) {
                    InsightLog.logExceptionWithTag("LenovoDeviceIdSupplier", e);
                } finally {
                    mCdl.countDown();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                InsightLog.logInfo("LenovoDeviceIdSupplier", "Service onServiceDisconnected");
                mCdl.countDown();
            }
        };

        Intent intent = new Intent();
        intent.setClassName("com.zui.deviceidservice", "com.zui.deviceidservice.DeviceidService");
        InsightLog.logDebug("LenovoDeviceIdSupplier","bindService begin");
        if(context.bindService(intent, mConnection, Context.BIND_AUTO_CREATE)) {
            InsightLog.logDebug("LenovoDeviceIdSupplier","bindService Successful!");
        }else {
            InsightLog.logDebug("LenovoDeviceIdSupplier","bindService Failed!");
        }
        try {
            // Timeout and interruption are both ignored. The method then goes on with oaid as it
            // stands, which may be null.
            mCdl.await(500, TimeUnit.MILLISECONDS);
        } catch (Throwable ignored) {}
        try {
            // Unbinding is attempted even when bindService returned false, and any exception from
            // it is swallowed.
            context.unbindService(mConnection);
        } catch (Throwable ignored) {}
        InsightLog.logDebugParts("LenovoDeviceIdSupplier","getOAID oaid",oaid);
        return oaid;
    }

}
