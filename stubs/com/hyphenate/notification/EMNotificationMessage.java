// Stand-in for the Easemob IM SDK's com.hyphenate.notification.EMNotificationMessage.
package com.hyphenate.notification;

/** A notification the IM service pushed, with its extras as one JSON text. */
public class EMNotificationMessage {
    private final String extras;

    public EMNotificationMessage(String extras) {
        this.extras = extras;
    }

    public String getExtras() {
        return extras;
    }
}
