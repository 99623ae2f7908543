// Stand-in for the Huawei HMS push SDK's com.huawei.hms.push.HmsMessageService.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Service HMS Core delivers push tokens to. HMS Core is not on this host; a start with
 * message_type "new_token" delivers the device_token extra, as HMS Core's intent does.
 */
public class HmsMessageService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "new_token".equals(intent.getStringExtra("message_type"))) {
            onNewToken(intent.getStringExtra("device_token"));
        }
        return START_NOT_STICKY;
    }

    public void onNewToken(String token) {
    }
}
