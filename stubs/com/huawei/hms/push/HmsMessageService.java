// Stand-in for the Huawei HMS push SDK's com.huawei.hms.push.HmsMessageService.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Service HMS Core delivers push tokens to. HMS Core is not on this host, so nothing is delivered;
 * the callback is there for subclasses to override.
 */
public class HmsMessageService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onNewToken(String token) {
    }
}
