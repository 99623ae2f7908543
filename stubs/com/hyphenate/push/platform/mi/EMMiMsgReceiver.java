// Stand-in for the Easemob IM SDK's com.hyphenate.push.platform.mi.EMMiMsgReceiver (Mi push receiver).
package com.hyphenate.push.platform.mi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import com.xiaomi.mipush.sdk.MiPushMessage;

/**
 * Receiver of Mi push events. No Mi push service runs on this host, so nothing is delivered to it;
 * the callbacks are there for subclasses to override.
 */
public class EMMiMsgReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    /** Called when the user taps a Mi push notification. */
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }
}
