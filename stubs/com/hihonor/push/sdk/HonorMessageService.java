// Stand-in for the Honor push SDK's com.hihonor.push.sdk.HonorMessageService.
package com.hihonor.push.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Service the Honor push service delivers tokens and data messages to. Nothing is delivered on
 * this host; the callbacks are there for subclasses to override.
 */
public class HonorMessageService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(HonorPushDataMsg message) {
    }

    public void onNewToken(String token) {
    }
}
