// Stand-in for the Easemob IM SDK's com.hyphenate.push.platform.mi.EMMiMsgReceiver (Mi push receiver).
package com.hyphenate.push.platform.mi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.xiaomi.mipush.sdk.MiPushMessage;

/**
 * Receiver of Mi push events. No Mi push service runs on this host; a broadcast to it carries a
 * notification click, the message's fields as extras (MiPushMessage's bundle form).
 */
public class EMMiMsgReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        onNotificationMessageClicked(context, MiPushMessage.fromBundle(extras == null ? new Bundle() : extras));
    }

    /** Called when the user taps a Mi push notification. */
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }
}
