// Stand-in for the Easemob IM SDK's com.hyphenate.push.platform.vivo.EMVivoMsgReceiver (vivo push receiver).
package com.hyphenate.push.platform.vivo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.vivo.push.model.UPSNotificationMessage;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Receiver of vivo push events. No vivo push service runs on this host; a broadcast to it carries a
 * notification click, the message's custom params as string extras.
 */
public class EMVivoMsgReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Map<String, String> params = new HashMap<>();
        Bundle extras = intent.getExtras();
        for (String key : extras == null ? Collections.<String>emptySet() : extras.keySet()) {
            params.put(key, extras.getString(key));
        }
        onNotificationMessageClicked(context, new UPSNotificationMessage(params));
    }

    /** Called when the user taps a vivo push notification. */
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage message) {
    }
}
