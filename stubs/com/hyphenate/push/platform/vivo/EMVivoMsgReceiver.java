// Stand-in for the Easemob IM SDK's com.hyphenate.push.platform.vivo.EMVivoMsgReceiver (vivo push receiver).
package com.hyphenate.push.platform.vivo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import com.vivo.push.model.UPSNotificationMessage;

/**
 * Receiver of vivo push events. No vivo push service runs on this host, so nothing is delivered to
 * it; the callbacks are there for subclasses to override.
 */
public class EMVivoMsgReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    /** Called when the user taps a vivo push notification. */
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage message) {
    }
}
