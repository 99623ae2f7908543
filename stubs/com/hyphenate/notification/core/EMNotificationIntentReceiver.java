// Stand-in for the Easemob IM SDK's com.hyphenate.notification.core.EMNotificationIntentReceiver.
package com.hyphenate.notification.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import com.hyphenate.notification.EMNotificationMessage;

/**
 * Receiver of the IM service's notification events. No IM push reaches this host, so nothing is
 * delivered to it; the callback is there for subclasses to override.
 */
public class EMNotificationIntentReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    /** Called when an IM notification arrives. */
    public void onNotifyMessageArrived(Context context, EMNotificationMessage message) {
    }
}
